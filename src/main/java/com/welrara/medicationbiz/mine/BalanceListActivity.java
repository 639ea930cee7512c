/*
 * Shows the subsidy records as a paged swipe-menu list with pull-to-refresh and load-more, and
 * lets the user clear them. doLogicFunc sets up the list, requests the first page and hooks the
 * right navigation button. Every page comes from SubsidyMethods.findById through goToHttpReq. Its
 * callbacks read the inherited page index and refresh/load-more flag to decide whether to replace
 * or append rows. Clearing and deleting go through BalancePresenterImpl, which reports back
 * through clearSuccess and deleteSuccess.
 */
package com.welrara.medicationbiz.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.BalanceBean;
import com.common.retrofit.methods.SubsidyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mvpfunc.contract.BalanceContract;
import com.welrara.medicationbiz.mvpfunc.presenter.BalancePresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 补助记录
 */
@Deprecated
public class BalanceListActivity extends BaseMvpActivity<BalancePresenterImpl> implements BalanceContract.View {
    /**
     * Backs the adapter at first; after each non-empty page it is replaced by that page's list,
     * which is what addAll then receives.
     */
    private ArrayList<BalanceBean> balanceList = new ArrayList<>();
    private AccountListAdapter adapter;
    private SwipeMenuRecycler recyclerView;
    private WidgetButton btnRight;

    @Override
    protected BalancePresenterImpl createPresenterInstance() {
        return new BalancePresenterImpl();
    }

    @Override
    protected void setNavigation() {
        // The button is created here and attached in doLogicFunc, so setNavigation must have run
        // by then or attachClickListener gets null.
        btnRight = new WidgetButton(context, R.string.string_clear_list);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("补助记录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    protected void onViewCreated() {
        recyclerView = (SwipeMenuRecycler) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        goToHttpReq();
        attachClickListener(btnRight);
    }

    private void setRecyclerView() {
        adapter = new AccountListAdapter(context, balanceList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 15)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CommonAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(CommonAdapter adapter, View view, int position) {
                BalanceBean bean = (BalanceBean) adapter.mData.get(position);
                // 删除按钮点击暂不处理
                if (view.getId() == R.id.btn_delete) {
                    if (EmptyUtils.isNotEmpty(bean)) {
                    }
                }
            }

        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets the flag to 0, so onNext clears the old
                // rows before adding the new page.
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                // Once a short page has been seen, load-more only stops the spinner and shows
                // no-more instead of requesting the next page.
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                } else {
                    mPageIndex++;
                    mIsRefreshOrLoadMore = 1;
                    goToHttpReq();
                }
            }
        });
    }

    private void goToHttpReq() {
        CommonSubscriber<List<BalanceBean>> beanCommonSubscriber = new CommonSubscriber<>(new SubscriberListener<List<BalanceBean>>() {
            @Override
            public void onNext(List<BalanceBean> beanList) {
                recyclerView.loadMoreComplete();
                // With the flag at 0 (refresh) the old rows are dropped; with 1 (load-more) the
                // new page is appended after them.
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    balanceList = (ArrayList<BalanceBean>) beanList;
                    adapter.addAll(balanceList);
                    statusContent();
                } else {
                    // An empty page shows the empty state only on refresh; an empty load-more page
                    // leaves the rows already shown.
                    if (mIsRefreshOrLoadMore == 0) {
                        statusEmpty();
                    }
                }
                // Pages hold up to 10 items, so fewer marks the end: a page of 7 sets the flag and
                // setNoMore(true), while a page of exactly 10 lets one more request run.
                mIsHasNoData = beanList.size() < 10;
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int errCode) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // A failed load-more steps the index back, so the next load-more asks for the
                    // same page again: page 3 fails, the index returns to 2, and the next
                    // load-more moves it to 3.
                    mPageIndex--;
                }
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        SubsidyMethods.getInstance().findById(beanCommonSubscriber, mPageIndex);
        rxManager.add(beanCommonSubscriber);
    }

    @Override
    protected void onViewClicked(View v) {
        // Only the clear button is attached in this class; the presenter does the clearing and
        // calls clearSuccess when it is done.
        if (v.getId() == btnRight.getId())
        //清空记录
        {
            presenter.clear();
        }
    }


    @Override
    public void deleteSuccess(int position) {
        adapter.remove(position);
    }

    @Override
    public void clearSuccess() {
        adapter.clear();
    }
}
