/*
 * Searches sale goods by keyword and shows the results as a paged list, with the search box placed
 * in the navigation bar. Pressing Enter, tapping the search icon, pull-to-refresh and a
 * GOOD_COUNT_CHANGE bus event all reset to page 1 and call goToHttpReq, while load-more moves to
 * the next page. The inherited fields mPageIndex, mIsRefreshOrLoadMore and mIsHasNoData carry the
 * paging state from each request into its callback. Tapping a row's child view posts
 * SELECT_MEDICATION with that item on RxBus and closes the screen. The right-hand scan button asks
 * for camera permission before it opens QRCodeSearchActivity.
 */
package com.welrara.medicationbiz.question;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.methods.GoodsMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.DeviceUtils;
import com.common.utils.EmptyUtils;
import com.common.utils.KeyBoardUtils;
import com.common.utils.LogUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.common.widget.toast.ToastManager;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import rx.functions.Action1;

/**
 * @Description: 搜索药品列表
 */
public class MedicationSearchListActivity extends BaseMvpActivity {
    private WidgetButton btnRight;
    private SwipeMenuRecycler recyclerView;
    private MedicationSearchListAdapter adapter;
    /**
     * Given to the adapter at construction; each non-empty page result then replaces this
     * reference with that page alone, so it never gathers earlier pages.
     */
    private ArrayList<MedicationBean> medicationList = new ArrayList<>();
    private DeleteEditText sh;
    private ImageView ivSearch;
    /**
     * Holds the last submitted search text, which is sent with every page request; it starts
     * empty, so a pull-to-refresh before any search sends an empty keyword.
     */
    private String keyword = "";

    @Override
    protected void setNavigation() {
        btnRight = new WidgetButton(context);
        btnRight.setBackgroundResource(R.mipmap.icon_scanning);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("搜索结果");
    }

    /**
     * Makes the center bar visible and inflates the search layout only while sh is unset, so later
     * calls reuse the same views and just install a fresh key listener.
     */
    private void setSearchView() {
        getNavigationBar().getRlCenterMenuBar().setVisibility(View.VISIBLE);
        if (EmptyUtils.isEmpty(sh)) {
            View centerView = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
            sh = (DeleteEditText) centerView.findViewById(R.id.sh);
            ivSearch = (ImageView) centerView.findViewById(R.id.iv_search);
            getNavigationBar().setCenterView(centerView);
            sh.setHint("输入查询关键字");
        }
        sh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter produces both a down and an up event; acting only on ACTION_DOWN makes one
                // key press start one search instead of two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (EmptyUtils.isNotEmpty(getEditTextStr(sh))) {
                        keyword = getEditTextStr(sh);
                        KeyBoardUtils.hideKeyboard(sh);
                        // Page 1 with mode 0 makes the callback clear the adapter before adding
                        // results, so a new search replaces the list instead of appending to it.
                        mPageIndex = 1;
                        mIsRefreshOrLoadMore = 0;
                        goToHttpReq();
                    } else {
                        showToastMsg("请输入查询关键字");
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit text still gets its
                // own default Enter handling.
                return false;
            }
        });
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_search_medication;
    }

    @Override
    protected void onViewCreated() {
        // The empty state stays visible until the first search returns rows.
        statusEmpty();
        recyclerView = (SwipeMenuRecycler) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        setSearchView();

        // Reloads page 1 with the current keyword whenever a GOOD_COUNT_CHANGE event carries true;
        // the cast assumes the event value is a Boolean, and the subscription is kept in
        // rxManager.
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent rxKeyEvent) {
                if (EmptyUtils.isNotEventEmpty(rxKeyEvent, "GOOD_COUNT_CHANGE") && (boolean) rxKeyEvent.getValue()) {
                    mPageIndex = 1;
                    mIsRefreshOrLoadMore = 0;
                    goToHttpReq();
                }
            }
        }));
        // ivSearch exists only after setSearchView has inflated it, so this call must stay after
        // setSearchView.
        attachClickListener(ivSearch);
        attachClickListener(btnRight);
    }

    private void setRecyclerView() {
        adapter = new MedicationSearchListAdapter(context, medicationList, 0);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CommonAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(CommonAdapter adapter, View view, int position) {
                // The item is read from the adapter's data, not the medicationList field, so the
                // position matches what is on screen.
                MedicationBean bean = (MedicationBean) adapter.mData.get(position);
                RxBus.getDefault().post(new RxKeyEvent("SELECT_MEDICATION", bean));
                finish();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                // mIsHasNoData comes from the last response; once a page came back short,
                // load-more just shows the no-more footer and sends no request.
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                } else {
                    // For example, page 2 becomes page 3, and mode 1 makes the callback append
                    // instead of clear; onError takes the page number back on failure.
                    mPageIndex += 1;
                    mIsRefreshOrLoadMore = 1;
                    goToHttpReq();
                }
            }
        });
    }

    /**
     * The callback reads mIsRefreshOrLoadMore when the response arrives, not when the request is
     * sent, so every caller sets the mode and page before calling this.
     */
    private void goToHttpReq() {
        CommonSubscriber<List<MedicationBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<List<MedicationBean>>() {
            @Override
            public void onNext(List<MedicationBean> beanList) {
                // Load-more is always marked complete, but only a mode-0 response ends the refresh
                // and clears the old rows.
                recyclerView.loadMoreComplete();

                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    medicationList = (ArrayList<MedicationBean>) beanList;
                    adapter.addAll(medicationList);

                    // 获取页面内容成功
                    statusContent();
                } else {
                    // 获取页面为空
                    if (mIsRefreshOrLoadMore == 0) {
                        // An empty first page shows the empty state and returns before the no-more
                        // flag is updated, so mIsHasNoData keeps its previous value.
                        statusEmpty();
                        return;
                    }
                }
                // 设置是否有内容可加载
                mIsHasNoData = beanList.size() < 10;
                // The flag was just set when the page held fewer than 10 items: 7 items marks the
                // end of the list, while 10 keeps load-more enabled, and the footer follows that
                // flag.
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                // A failed refresh replaces the list with the error state; a failed load-more
                // moves the page number back, so the next load-more asks for the same page again.
                if (mIsRefreshOrLoadMore == 0) {
                    // 刷新错误
                    statusError();
                } else {
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        GoodsMethods.getInstance().searchSaleGoodsByName(subscriber, mPageIndex, keyword);
        rxManager.add(subscriber);
    }

    /**
     * Takes medicineId off sale through downGoods; on success it posts GOOD_COUNT_CHANGE true,
     * which this activity's own subscription also receives and answers by reloading page 1, and it
     * removes the row at pos.
     */
    private void downHttpReq(int medicineId, final int pos) {
        showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String result) {
                dismissProgressDialog();
                RxBus.getDefault().post(new RxKeyEvent("GOOD_COUNT_CHANGE", true));
                adapter.remove(pos);
            }

            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        GoodsMethods.getInstance().downGoods(subscriber, medicineId);
        rxManager.add(subscriber);
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnRight.getId()) {
            requestCodePermission();
        } else if (view.getId() == ivSearch.getId()) {
            // While the search bar is showing, the icon submits the typed text; otherwise it only
            // brings the search view back.
            if (getNavigationBar().getRlCenterMenuBar().getVisibility() == View.VISIBLE) {
                if (EmptyUtils.isEmpty(getEditTextStr(sh))) {
                    showToastMsg("请输入查询关键字");
                } else {
                    keyword = EmptyUtils.isEmpty(getEditTextStr(sh)) ? "搜索结果" : getEditTextStr(sh);
                    KeyBoardUtils.hideKeyboard(sh);
                    mPageIndex = 1;
                    mIsRefreshOrLoadMore = 0;
                    goToHttpReq();
                }
            } else {
                setSearchView();
            }
        }
    }

    /**
     * Both onFinish and onGuarantee open the scanner only when DeviceUtils.isCameraCanUse reports
     * a usable camera, and show a toast otherwise; onDeny only logs.
     */
    private void requestCodePermission() {
        HiPermission.create(context).checkSinglePermission(Manifest.permission.CAMERA,
                new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        if (DeviceUtils.isCameraCanUse()) {
                            gotoActivity(QRCodeSearchActivity.class);
                        } else {
                            ToastManager.showShortToast("请开启照相机权限");
                        }
                    }

                    @Override
                    public void onDeny(String permisson, int position) {
                        LogUtils.i("ondeny");
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        if (DeviceUtils.isCameraCanUse()) {
                            gotoActivity(QRCodeSearchActivity.class);
                        } else {
                            ToastManager.showShortToast("请开启照相机权限");
                        }
                    }
                });
    }
}
