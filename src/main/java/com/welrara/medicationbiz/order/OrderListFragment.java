/*
 * Shows one tab of the order list, loading pages of orders from the server by status and feeding
 * them to OrderListAdapter. The tab index comes from the FRAGMENT_POSITION argument and picks the
 * status filter. Pull-to-refresh, load-more and ORDER_COUNT_CHANGE events all lead to goToHttpReq,
 * which uses the base class's page index and refresh/load-more flag to decide whether to replace
 * rows or append them. doLogicFunc must run after onViewCreated, because it wires up the
 * recyclerView found there.
 */
package com.welrara.medicationbiz.order;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.retrofit.methods.ShopMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class OrderListFragment extends BaseMvpFragment {

    /**
     * Argument key holding the tab index: 0 shows every status, 1 shows status 2 and 2 shows
     * status 4.
     */
    public static final String FRAGMENT_POSITION = "FRAGMENT_POSITION";

    private int position;

    private XRecyclerView recyclerView;
    private ArrayList<MyAllOrderBean> orderList = new ArrayList<>();
    private OrderListAdapter adapter;

    @Override
    protected void setStatusBar() {
        // Reads the tab index here; with no arguments, position stays 0, the all-orders tab.
        if (getArguments() != null) {
            position = getArguments().getInt(FRAGMENT_POSITION, 0);
        }
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        // No presenter: requests are made directly from this fragment.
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
        goToHttpReq();
        // Adapter actions post ORDER_COUNT_CHANGE with true after success. This reloads the first
        // page as a refresh, so the changed order shows its new state or drops out of the filtered
        // tab. The value must be a Boolean, since it is cast before the check.
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent keyEvent) {
                if (EmptyUtils.isNotEventEmpty(keyEvent, "ORDER_COUNT_CHANGE")) {
                    if ((Boolean) keyEvent.getValue()) {
                        mPageIndex = 1;
                        mIsRefreshOrLoadMore = 0;
                        goToHttpReq();
                    }
                }
            }
        }));
    }

    private void setRecyclerView() {
        adapter = new OrderListAdapter(context, orderList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 10), true));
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
                // When the last page was short, load-more stops the spinner and marks the list
                // finished instead of requesting another page.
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
        CommonSubscriber<List<MyAllOrderBean>> subscriber = new CommonSubscriber<List<MyAllOrderBean>>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                ArrayList<MyAllOrderBean> beanList = (ArrayList<MyAllOrderBean>) response;
                recyclerView.loadMoreComplete();
                // Refresh mode (0) replaces the rows; load-more mode (1) appends to them.
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }

                if (EmptyUtils.isNotEmpty(beanList)) {
                    // orderList ends up holding only the most recent page, not every row shown.
                    orderList = beanList;
                    adapter.addAll(orderList);
                    statusContent();
                } else if (mIsRefreshOrLoadMore == 0) {
                    statusEmpty();
                    return;
                }

                if (beanList != null) {
                    // a page shorter than 10 items means there is nothing more to load
                    mIsHasNoData = beanList.size() < 10;
                }
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int errorType) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // A failed load-more steps the page back, so the next attempt asks for the
                    // same page. Failing on page 3 leaves the index at 2, and the next load-more
                    // asks for 3 again.
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        // Maps the tab index to a status filter: position 1 gives 2, position 2 gives 4, and 0 or
        // any other index keeps -1.
        int status = -1;
        if (position == 0) {
            status = -1;
        } else if (position == 1) {
            status = 2;
        } else if (position == 2) {
            status = 4;
        }
        ShopMethods.getInstance().findOrderListByStatus(subscriber, mPageIndex, status);
        rxManager.add(subscriber);
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's rxManager, which holds the subscribers from the delete, cancel and
        // pickup requests.
        adapter.clearRxManager();
        super.onDestroy();
    }

}
