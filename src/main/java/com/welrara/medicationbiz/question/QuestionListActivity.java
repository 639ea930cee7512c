/*
 * Shows one keyword's question search results in an XRecyclerView, with pages fetched from
 * QuestionMethods.searchAsk. The inherited mPageIndex, mIsRefreshOrLoadMore and mIsHasNoData are
 * shared between the loading listener and the response callbacks. A refresh resets to page 1 in
 * mode 0, and a load-more advances the page in mode 1. onNext then reads the mode to decide
 * whether rows are replaced or appended, and onError reads it to decide whether to roll the page
 * back.
 */
package com.welrara.medicationbiz.question;

import android.support.v7.widget.LinearLayoutManager;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.AnswerBean;
import com.common.retrofit.methods.QuestionMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.utils.StringUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Question search results for the String extra KEYNAME, 10 to a page, with pull-to-refresh and
 * load-more. The keyword is also the title.
 */
public class QuestionListActivity extends BaseMvpActivity {

    public static final String KEYNAME = "KEYNAME";

    private XRecyclerView recyclerView;
    private AnswerListAdapter adapter;
    private ArrayList<AnswerBean> answerList = new ArrayList<>();
    private String keyword;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // The keyword is stored here and reused by every later searchAsk call, so nullToStr keeps
        // a missing extra from reaching the title or the request as null.
        keyword = StringUtils.nullToStr(getIntent().getStringExtra(KEYNAME));
        setNavigationBack(keyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void onViewCreated() {
        // The loading state stays until the first response switches it to content, empty or error.
        statusLoading();
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        // The first load is treated as a refresh of page 1, so an empty answer shows the empty
        // state rather than an empty list.
        mPageIndex = 1;
        mIsRefreshOrLoadMore = 0;
        goToHttpReq();
    }

    private void setRecyclerView() {
        // The adapter is built over answerList; later changes to its rows go through adapter.clear
        // and addAll.
        adapter = new AnswerListAdapter(context, answerList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        // Rows are separated by a 1 dp gap, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                // The last page was short: stop without another request.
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
        CommonSubscriber<List<AnswerBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                // The listener is untyped, so the result arrives as Object and is cast back to the
                // list type given to searchAsk.
                List<AnswerBean> beanList = (List<AnswerBean>) o;
                // The load-more footer is stopped on every answer; the refresh header is stopped
                // only in refresh mode.
                recyclerView.loadMoreComplete();
                // A refresh replaces the rows, a load-more appends to them.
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
                // Pages hold 10 rows: a shorter (or empty) page is the last one.
                mIsHasNoData = beanList == null || beanList.size() < 10;
                // With 20 results in total, pages 1 and 2 are full and keep load-more on. Page 3
                // comes back empty, and the empty load-more sets noMore.
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                // A failed refresh replaces the list with the error state. Both cases still end
                // with the message as a toast.
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // The same page is asked for again on the next load-more.
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        // The request uses the current mPageIndex; the subscriber is kept in rxManager with the
        // activity's other subscriptions.
        QuestionMethods.getInstance().searchAsk(subscriber, keyword, mPageIndex);
        rxManager.add(subscriber);
    }
}
