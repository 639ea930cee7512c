/*
 * Runs the shared list logic for QuestionActivity's tabs. A subclass supplies the row adapter
 * through createAdapter and the network call through request, and may turn paging off with
 * isPaged. doLogicFunc builds the list and asks for page 1. Pull-to-refresh and load-more both go
 * through goToHttpReq, steered by the inherited mPageIndex, mIsRefreshOrLoadMore and mIsHasNoData.
 * Every subclass shares one callback, so an unpaged tab still runs the 10-row end check after each
 * refresh.
 */
package com.welrara.medicationbiz.question;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * A list tab of QuestionActivity: rows come from {@link #request}, 10 to a page when the call is
 * paged; otherwise the whole list comes in one answer and the list only refreshes.
 */
public abstract class QuestionTabFragment<T> extends BaseMvpFragment {

    private XRecyclerView recyclerView;
    private CommonAdapter<T> adapter;

    /**
     * Called once, from setRecyclerView, with a new empty list; the rows are then changed only
     * through clear and addAll.
     */
    protected abstract CommonAdapter<T> createAdapter(List<T> data);

    /**
     * The implementation must pass subscriber to the call that produces the rows. page is 1 on
     * every refresh and grows by one per load-more.
     */
    protected abstract void request(Subscriber<List<T>> subscriber, int page);

    /**
     * Returning false hides the load-more footer, so only pull-to-refresh reloads.
     */
    protected boolean isPaged() {
        return true;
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
    protected void onViewCreated(View rootView) {
        statusLoading();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        mPageIndex = 1;
        mIsRefreshOrLoadMore = 0;
        goToHttpReq();
    }

    private void setRecyclerView() {
        adapter = createAdapter(new ArrayList<T>());
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Load-more is enabled only for paged tabs.
        recyclerView.setLoadMoreEnabled(isPaged());
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                // mIsHasNoData comes from the last onNext, so after a short page the footer is
                // closed again without another request.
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
        CommonSubscriber<List<T>> subscriber = new CommonSubscriber<>(new SubscriberListener<List<T>>() {
            @Override
            public void onNext(List<T> beanList) {
                recyclerView.loadMoreComplete();
                // Refresh mode clears the old rows before the new ones are added; load-more
                // appends.
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    adapter.addAll(beanList);
                    statusContent();
                } else if (mIsRefreshOrLoadMore == 0) {
                    statusEmpty();
                    return;
                }
                // a page shorter than 10 rows is the last one
                mIsHasNoData = beanList == null || beanList.size() < 10;
                // A page of 7 rows sets noMore and ends loading. A full page of 10 leaves
                // load-more open, so the next request may come back empty.
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // This undoes onLoadMore's increment. For example, if page 3 fails, mPageIndex
                    // drops back to 2, and the next load-more asks for page 3 again.
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        // The subscriber is registered in rxManager after request has started the call.
        request(subscriber, mPageIndex);
        rxManager.add(subscriber);
    }
}
