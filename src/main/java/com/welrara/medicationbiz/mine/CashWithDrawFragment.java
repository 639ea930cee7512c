/*
 * Fragment form of the subsidy record list: the same AccountListAdapter rows and the same paged
 * SubsidyMethods.findById request, in a plain XRecyclerView without a clear button. doLogicFunc
 * builds the list, sets the page index to 1 and asks for the first page. Refresh and load-more
 * then go through goToHttpReq, whose callbacks replace or append rows according to the inherited
 * refresh/load-more flag.
 */
package com.welrara.medicationbiz.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.BalanceBean;
import com.common.retrofit.methods.SubsidyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 补助记录
 */
public class CashWithDrawFragment extends BaseMvpFragment {
    private ArrayList<BalanceBean> balanceList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private AccountListAdapter adapter;


    /**
     * Overridden with an empty body, so this fragment runs no status-bar code of its own.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected void onViewCreated(View view) {
        // Loading stays until a request ends in the content, empty or error state.
        statusLoading();
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        // The first request always asks for page 1.
        mPageIndex = 1;
        goToHttpReq();
    }

    private void setRecyclerView() {
        adapter = new AccountListAdapter(context, balanceList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, 2, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                } else {
                    // Load-more advances one page and sets the flag to 1, so onNext appends
                    // instead of clearing.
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
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    balanceList = (ArrayList<BalanceBean>) beanList;
                    adapter.addAll(balanceList);
                    statusContent();
                } else {
                    // An empty load-more page keeps the current rows and state.
                    if (mIsRefreshOrLoadMore == 0) {
                        statusEmpty();
                    }
                }
                // A page under 10 items is the last: 4 items sets the no-more flag, so later
                // load-more calls send nothing.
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
                    // Only a failed load-more rolls the index back, so the same page is requested
                    // next time; a failed refresh shows the error state instead.
                    mPageIndex--;
                }
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        SubsidyMethods.getInstance().findById(beanCommonSubscriber, mPageIndex);
        rxManager.add(beanCommonSubscriber);
    }


}
