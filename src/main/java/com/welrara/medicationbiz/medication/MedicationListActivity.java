/*
 * Searches medicines by keyword and shows the results in a paged, pull-to-refresh swipe list,
 * where a listed item can be taken down or an unlisted one put up. Submitting a keyword from the
 * navigation bar search box, by Enter or the right button, resets to page 1 and calls goToHttpReq.
 * Its callback replaces or extends the list according to the inherited mPageIndex,
 * mIsRefreshOrLoadMore and mIsHasNoData state. Taking an item down calls downHttpReq, which
 * removes the row and posts GOOD_COUNT_CHANGE. This screen also listens for that event and reloads
 * from page 1 when its value is true.
 */
package com.welrara.medicationbiz.medication;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.methods.GoodsMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.KeyBoardUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 类说明：药品搜索结果
 */
public class MedicationListActivity extends BaseMvpActivity {

    private WidgetButton btnRight;
    private DeleteEditText sh;
    private ImageView ivSearch;

    private MedicationListAdapter adapter;
    private SwipeMenuRecycler recyclerView;

    /**
     * Backing list given to the adapter; each non-empty page received in goToHttpReq is assigned
     * here before being added.
     */
    private ArrayList<MedicationBean> medicationList = new ArrayList<>();
    /**
     * Search term sent with every page request. It stays empty until one is submitted, so a
     * refresh before that requests with an empty keyword.
     */
    private String keyword = "";


    @Override
    protected void setNavigation() {
        btnRight = new WidgetButton(context);
        btnRight.setBackgroundResource(R.mipmap.icon_search_white);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("搜索结果");
    }

    private void setSearchView() {
        getNavigationBar().getRlCenterMenuBar().setVisibility(View.VISIBLE);
        // The search view is inflated and placed in the centre bar only while sh is still unset.
        // Later calls just show the bar again and reattach the key listener.
        if (EmptyUtils.isEmpty(sh)) {
            View view = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
            sh = (DeleteEditText) view.findViewById(R.id.sh);
            ivSearch = (ImageView) view.findViewById(R.id.iv_search);
            getNavigationBar().setCenterView(view);
            sh.setHint("输入查询关键字");
        }
        sh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled only on key down, so the matching key up cannot start a second
                // search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (EmptyUtils.isNotEmpty(getEditTextStr(sh))) {
                        keyword = getEditTextStr(sh);
                        KeyBoardUtils.hideKeyboard(sh);
                        getNavigationBar().setAppWidgeTitle(keyword);
                        // A new keyword always starts over at page 1 in refresh mode, so the
                        // callback clears the previous results.
                        mPageIndex = 1;
                        mIsRefreshOrLoadMore = 0;
                        goToHttpReq();
                        // The box is cleared after the request starts; the term lives on in
                        // keyword and the title bar.
                        sh.setText("");
                    } else {
                        showToastMsg("请输入查询关键字");
                    }
                }
                // Returning false lets the edit text still handle the key itself.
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
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    protected void onViewCreated() {
        // The screen starts in the empty state. Nothing is requested until a search is submitted
        // or the list is pulled to refresh.
        statusEmpty();
        recyclerView = (SwipeMenuRecycler) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        setSearchView();
        // Reloads from page 1 whenever a GOOD_COUNT_CHANGE event carries true, including the one
        // downHttpReq posts after a successful take-down.
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent rxKeyEvent) {
                if (EmptyUtils.isNotEventEmpty(rxKeyEvent, "GOOD_COUNT_CHANGE")
                        && (Boolean) rxKeyEvent.getValue()) {
                    mPageIndex = 1;
                    mIsRefreshOrLoadMore = 0;
                    goToHttpReq();
                }
            }
        }));
        attachClickListener(btnRight);
    }

    private void setRecyclerView() {
        //获取adapter
        adapter = new MedicationListAdapter(context, medicationList, 0);
        //初始化RecyclerView
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        //分割线
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1), true));
        //使固定
        recyclerView.setHasFixedSize(true);
        //adapter绑定
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new CommonAdapter.OnRecyclerViewItemChildClickListener() {

            @Override
            public void onItemChildClick(CommonAdapter adapter, final View view, final int position) {
                // The bean is read from the adapter's own data at the clicked position. A bean
                // that EmptyUtils reports as empty ends the click.
                final MedicationBean bean = (MedicationBean) adapter.mData.get(position);
                if (EmptyUtils.isEmpty(bean)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.btn_swipe:
                        // An isUp of 1 leads to a confirmation dialog and then a take-down. An
                        // isUp of 0 opens MedicationUpActivity with the whole bean under the ID
                        // extra. Any other value does nothing.
                        if (bean.getIsUp() == 1) {
                            /**下架*/
                            final CommonDialog dialog = newCommonDialog("确定下架该药品？");
                            dialog.setDialogType(CommonDialog.TYPE.CANCELANDSURE);
                            dialog.setSubmit(new OnOnceClickListener() {
                                @Override
                                public void onOnceClick(View view) {
                                    dialog.dismiss();
                                    // Passes the position captured when the button was pressed;
                                    // downHttpReq removes that index on success.
                                    downHttpReq(bean.getMedicineId(), position);

                                }
                            });
                        } else if (bean.getIsUp() == 0) {
                            Intent intent = new Intent(context, MedicationUpActivity.class);
                            intent.putExtra("ID", bean);
                            startActivity(intent);
                        }

                        break;
                    default:
                        break;

                }
            }
        });


        //设置刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in refresh mode, which clears the list when
                // the response arrives.
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                // Once a short page has been seen, no request is made: the footer is closed and
                // marked as having no more data. Otherwise the next page is requested in load-more
                // mode, which appends to the list.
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

    /**
     * 获取药品列表
     */
    private void goToHttpReq() {
        CommonSubscriber<List<MedicationBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object object) {
                ArrayList<MedicationBean> beanList = (ArrayList<MedicationBean>) object;
                // The load-more footer is always closed. Closing the refresh header and clearing
                // old rows happen only on a refresh, so page 1 replaces the list and later pages
                // append to it.
                recyclerView.loadMoreComplete();
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }

                // An empty refresh shows the empty state and returns before the no-more flag is
                // touched. An empty load-more falls through and, with size 0, marks the end.
                if (EmptyUtils.isNotEmpty(beanList)) {
                    medicationList = beanList;
                    adapter.addAll(medicationList);
                    statusContent();
                } else {
                    if (mIsRefreshOrLoadMore == 0) {
                        statusEmpty();
                        return;
                    }

                }
                // A page shorter than 10 items, or a null one, counts as the last. For example, a
                // page of 7 sets no more, while a full page of 10 allows another load-more.
                mIsHasNoData = beanList == null || beanList.size() < 10;
                recyclerView.setNoMore(mIsHasNoData);
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                // A failed refresh shows the error state. A failed load-more steps mPageIndex back
                // so the same page is retried: if page 3 fails, the index returns to 2 and the
                // next scroll requests 3 again.
                if (mIsRefreshOrLoadMore == 0) {
                    statusError();
                } else {
                    mPageIndex--;
                }
                showToastMsg(msg);
            }
        });
        // The page number and keyword are read when the request is built, so callers set both
        // before calling this.
        GoodsMethods.getInstance().searchGoodsByName(subscriber, mPageIndex, keyword);
        rxManager.add(subscriber);
    }

    private void downHttpReq(int medicineId, final int position) {
        showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object object) {
                dismissProgressDialog();
                // The posted event makes this screen's own subscription reload from page 1. The
                // local removal then drops the row at the position captured when the button was
                // pressed.
                RxBus.getDefault().post(new RxKeyEvent("GOOD_COUNT_CHANGE", true));
                adapter.remove(position);
            }

            @Override
            public void onError(String msg, int code) {
                // A failed take-down keeps the row and only shows the message.
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        GoodsMethods.getInstance().downGoods(subscriber, medicineId);
        rxManager.add(subscriber);
    }

    @Override
    protected void onViewClicked(View v) {
        if (v.getId() == btnRight.getId()) {
            // While the search box is showing, the button submits its text the same way Enter
            // does. When the bar is hidden, setSearchView shows it again.
            if (getNavigationBar().getRlCenterMenuBar().getVisibility() == View.VISIBLE) {
                if (EmptyUtils.isEmpty(getEditTextStr(sh))) {
                    showToastMsg("请输入查询关键字");
                } else {
                    keyword = EmptyUtils.isEmpty(getEditTextStr(sh)) ?
                            "搜索结果" : getEditTextStr(sh);
                    getNavigationBar().setAppWidgeTitle(keyword);
                    sh.setText("");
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


}
