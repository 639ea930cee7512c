/*
 * Shows a paged list of commission withdrawal records in a pull-to-refresh XRecyclerView.
 * doLogicFunc builds the list and requests page 1. Pull-to-refresh resets to page 1 in mode 0, and
 * load-more advances the page in mode 1. Every request goes through goToHttpReq, whose callback
 * clears the rows in mode 0 and appends them in mode 1. The inherited fields mPageIndex,
 * mIsRefreshOrLoadMore and mIsHasNoData carry the paging state between the loading listener and
 * the response callback.
 */
package com.welrara.medicationbiz.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.RecordBean;
import com.common.retrofit.methods.MemberMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

public class CommissionWithDrawFragment extends BaseMvpFragment {
    private XRecyclerView recyclerView;
    private CommissionWithdrawListAdapter adapter;
    /**
     * Given to the adapter at construction. Reassigning it in onNext only rebinds this field; new
     * rows reach the adapter through addAll.
     */
    private ArrayList<RecordBean> recordList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenterInstance() {
        // No presenter is used; requests are issued directly from this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void onViewCreated(View rootView) {
        // Stays in the loading state until a response calls statusContent, statusEmpty or
        // statusError.
        statusLoading();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        mPageIndex = 1;
        goToHttpReq();
    }

    private void setRecyclerView() {
        adapter = new CommissionWithdrawListAdapter(context, recordList);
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
                // mIsHasNoData reflects the size of the last response, so when it is set no
                // request is made and the footer just shows no more.
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                } else {
                    // The page is advanced before the request; onError steps it back so a failed
                    // load-more retries the same page.
                    mPageIndex++;
                    mIsRefreshOrLoadMore = 1;
                    goToHttpReq();
                }
            }
        });
    }

    public void goToHttpReq() {
        CommonSubscriber<List<RecordBean>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                // The cast assumes the subscriber delivers an ArrayList for this call.
                ArrayList<RecordBean> beanList = (ArrayList<RecordBean>) o;

                recyclerView.loadMoreComplete();
                // Mode 0 covers both the first load and pull-to-refresh, so the old rows are
                // cleared before the new page is added.
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    // 如果是刷新回来的请求则 将数据清空,否则是刷新过来的请求则不清，
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    recordList = beanList;
                    adapter.addAll(recordList);
                    statusContent();
                } else if (mIsRefreshOrLoadMore == 0) {
                    statusEmpty();
                    return;
                }
                // 小于10代表只有一页表示没有更多数据，此时不显示脚布局更多
                if (EmptyUtils.isEmpty(beanList)) {
                    recyclerView.setNoMore(true);
                } else {
                    // Pages are treated as 10 rows. For example, 7 rows marks the last page and
                    // stops further load-more. Exactly 10 rows allows one more request, and an
                    // empty reply to it is handled at the branch above.
                    mIsHasNoData = (beanList.size() < 10);
                    recyclerView.setNoMore(mIsHasNoData);
                }
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                // A failed refresh replaces the screen with the error state, while a failed
                // load-more keeps the rows and rolls the page index back.
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        MemberMethods.getInstance().getCashCommissionMoneyRecord(commonSubscriber, mPageIndex);
        rxManager.add(commonSubscriber);
    }
}
