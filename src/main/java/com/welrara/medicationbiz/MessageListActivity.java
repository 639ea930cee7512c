/*
 * Paged screen that lists help entries or system messages, picked by the TYPE extra, in a
 * pull-to-refresh XRecyclerView. doLogicFunc attaches a MessageListAdapter and requests page 1.
 * The refresh and load-more callbacks set the page counter and mode flag inherited from
 * BaseMvpActivity, then call reqHttpData again. A response replaces the rows on refresh (mode 0)
 * or appends them on load more (mode 1).
 */
package com.welrara.medicationbiz;

import android.support.v7.widget.LinearLayoutManager;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.HelpBean;
import com.common.retrofit.methods.HelpMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseMvpActivity {
    private ArrayList<HelpBean> helpList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private MessageListAdapter adapter;
    private int type;
    public static final String TYPE = "TYPE";

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // A missing extra defaults to 1, so only an explicit 0 gets the help-centre title; any
        // other value gets the system-message title.
        type = getIntent().getIntExtra(TYPE, 1);
        setNavigationBack(type == 0 ? "帮助中心" : "系统消息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected void onViewCreated() {
        statusLoading();
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        reqHttpData();
    }

    private void setRecyclerView() {
        adapter = new MessageListAdapter(context, helpList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 15)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 in mode 0, so the response clears the old rows.
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                reqHttpData();
            }

            @Override
            public void onLoadMore() {
                // After a short page no request is sent; the footer is just closed and marked as
                // the end.
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                } else {
                    mPageIndex++;
                    mIsRefreshOrLoadMore = 1;
                    reqHttpData();
                }
            }
        });
    }

    private void reqHttpData() {
        CommonSubscriber<List<HelpBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                ArrayList<HelpBean> beanList = (ArrayList<HelpBean>) o;
                recyclerView.loadMoreComplete();
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    // Only a refresh clears the adapter, so load-more pages are appended.
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    helpList = beanList;
                    adapter.addAll(helpList);
                    statusContent();
                } else if (mIsRefreshOrLoadMore == 0) {
                    statusEmpty();
                    return;
                }
                // A full page is taken to be ten items: a page of 7 sets mIsHasNoData so the next
                // onLoadMore stops, while a page of 10 allows another request.
                mIsHasNoData = beanList == null || beanList.size() < 10;
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String message, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // A failed load-more keeps the shown rows and undoes the page increment, so
                    // the next attempt asks for the same page; a failed refresh shows the error
                    // state instead.
                    mPageIndex--;
                }
                showToastMsg(message);
            }
        });
        HelpMethods.getInstance().findAll(subscriber, type, mPageIndex);
        rxManager.add(subscriber);
    }
}
