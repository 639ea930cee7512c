/*
 * Shows one paged list of medications for the tab chosen by the FRAGMENT_POSITION argument. From
 * the list the user can take an on-sale item down, or open the listing screen for an item that is
 * waiting. doLogicFunc builds the recycler, loads page 1, and subscribes to GOOD_COUNT_CHANGE on
 * RxBus, so the list reloads from page 1 whenever a listing changes. goToHttpReq is the one loader
 * for both refresh and load-more. The inherited fields mPageIndex, mIsRefreshOrLoadMore and
 * mIsHasNoData carry the paging state from each request to its response callbacks.
 */
package com.welrara.medicationbiz.medication;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.methods.GoodsMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MedicationListFragment extends BaseMvpFragment {
    public static final String FRAGMENT_POSITION = "FRAGMENT_POSITION";
    private MedicationListAdapter adapter;
    private SwipeMenuRecycler recyclerView;
    private ArrayList<MedicationBean> medicationList = new ArrayList<>();
    private int pos;

    /**
     * pos must be set before setRecyclerView and goToHttpReq read it. It stays 0, the all-items
     * list, when there is no argument bundle or no key.
     */
    @Override
    protected void setStatusBar() {
        if (getArguments() != null) {
            pos = getArguments().getInt(FRAGMENT_POSITION, 0);
        }
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    protected void onViewCreated(View view) {
        statusLoading();
        recyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        // The adapter and recycler must exist before the first request, because onNext writes into
        // both.
        setRecyclerView();
        mPageIndex = 1;
        goToHttpReq();
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent keyEvent) {
                // The event must carry this key and a true value. Setting mIsRefreshOrLoadMore to
                // 0 makes onNext clear the adapter instead of appending.
                if (EmptyUtils.isNotEventEmpty(keyEvent, "GOOD_COUNT_CHANGE") && (boolean) keyEvent.getValue()) {
                    //数据发生变化
                    mPageIndex = 1;
                    mIsRefreshOrLoadMore = 0;
                    goToHttpReq();
                }
            }
        }));
    }

    private void setRecyclerView() {
        adapter = new MedicationListAdapter(context, medicationList, pos);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CommonAdapter.OnRecyclerViewItemChildClickListener() {
            @Override

            public void onItemChildClick(CommonAdapter adapter, View view, final int position) {
                // The bean comes from the adapter's accumulated data, not from medicationList,
                // which only holds the last page.
                final MedicationBean bean = (MedicationBean) adapter.mData.get(position);
                if (!EmptyUtils.isEmpty(bean)) {
                    if (view.getId() == R.id.btn_swipe) {
                        // On-sale items need a confirmed take-down request. Waiting items open
                        // MedicationUpActivity with the bean as a parcelable extra under ID. Other
                        // statuses do nothing.
                        if (bean.getIsUp() == 1) {
                            final CommonDialog dialog = newCommonDialog("确定下架该药品？");
                            dialog.setDialogType(CommonDialog.TYPE.CANCELANDSURE);
                            dialog.setSubmit(new OnOnceClickListener() {
                                @Override
                                public void onOnceClick(View v) {
                                    dialog.dismiss();
                                    downHttpReq(bean.getMedicineId(), position);
                                }
                            });
                        } else if (bean.getIsUp() == 0) {
                            Intent intent = new Intent(context, MedicationUpActivity.class);
                            intent.putExtra(MedicationUpActivity.ID, bean);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Refresh restarts at page 1 in replace mode. Load-more sends no request once the last
        // response was a short page, and just marks the list as finished.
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
                    mPageIndex++;
                    mIsRefreshOrLoadMore = 1;
                    goToHttpReq();
                }
            }
        });
    }

    private void goToHttpReq() {
        CommonSubscriber<List<MedicationBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                ArrayList<MedicationBean> beanList = (ArrayList<MedicationBean>) o;
                recyclerView.loadMoreComplete();
                // Refresh mode clears the rows before the new page is added. Load-more keeps them
                // and appends.
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    // medicationList holds only the latest page. The adapter keeps the accumulated
                    // rows.
                    medicationList = beanList;
                    adapter.addAll(medicationList);
                    statusContent();
                } else {
                    // An empty refresh shows the empty state and returns before the no-more flag
                    // is updated. An empty load-more falls through, and the size check below then
                    // marks the list finished.
                    if (mIsRefreshOrLoadMore == 0) {
                        statusEmpty();
                        return;
                    }
                }
                // A page under 10 rows is taken as the last one. For example, 7 rows stops
                // load-more, while exactly 10 rows allows one more request, which may come back
                // empty.
                mIsHasNoData = beanList == null || beanList.size() < 10;
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String e, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    // A failed load-more rolls the page back, so the next attempt asks for the
                    // same page again.
                    mPageIndex--;
                }
                showToastMsg(e);
            }
        });
        // 0 asks for all items, 1 for items on sale, 2 for items taken down. Any other pos sends
        // no request.
        if (pos == 0) {
            GoodsMethods.getInstance().findListAllById(subscriber, mPageIndex);
        } else if (pos == 1) {
            GoodsMethods.getInstance().findSaleListById(subscriber, mPageIndex);
        } else if (pos == 2) {
            GoodsMethods.getInstance().findDownListById(subscriber, mPageIndex);
        }
        rxManager.add(subscriber);
    }


    /**
     * Takes down the medication with this id. position is the adapter row captured when the swipe
     * button was tapped.
     */
    private void downHttpReq(int id, final int position) {
        showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                dismissProgressDialog();
                RxBus.getDefault().post(new RxKeyEvent("GOOD_COUNT_CHANGE", true));
                // The row is removed locally. The event posted just before also makes every
                // subscribed list reload from page 1.
                adapter.remove(position);
            }

            @Override
            public void onError(String e, int code) {
                dismissProgressDialog();
                showToastMsg(e);
            }
        });
        GoodsMethods.getInstance().downGoods(subscriber, id);
        rxManager.add(subscriber);
    }
}
