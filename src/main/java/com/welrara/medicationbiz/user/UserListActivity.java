/*
 * Shows a paged list of users that SysMethods.findByShopId fetches by page index and search
 * keyword, with pull-to-refresh, load-more, a search box in the navigation bar and a button that
 * opens CreateUserActivity. getHttpData restarts from page 1, and onLoadMore moves to the next
 * page. Both go through reqHttpData, whose callback uses the inherited paging fields to decide
 * whether to replace or append rows and whether more pages exist. The list also reloads when
 * another screen posts a user create or update event on RxBus.
 */
package com.welrara.medicationbiz.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.CustomBean;
import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.KeyBoardUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UserListActivity extends BaseMvpActivity {

    private XRecyclerView recyclerView;
    private UserListAdapter adapter;
    /**
     * Holds the last non-empty page received; each successful response replaces it with that page
     * rather than adding to it, while the adapter keeps the accumulated rows.
     */
    private ArrayList<CustomBean> userList = new ArrayList<>();
    private Button btnCreate;
    private WidgetButton btnRight;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        btnRight = new WidgetButton(context);
        btnRight.setBackgroundResource(R.mipmap.icon_search_white);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("用户列表");
    }


    /**
     * Created the first time the search icon is tapped; the null check in setSearchView keeps
     * later taps from inflating a second search view.
     */
    private DeleteEditText sh;

    private ImageView ivSearch;
    /**
     * Empty means no filter. It is sent with every page request, including load-more, so paging
     * stays within the current search.
     */
    private String keyword = "";

    /**
     * Makes the centre bar visible and, on the first call only, inflates the search box into it.
     */
    private void setSearchView() {
        getNavigationBar().getRlCenterMenuBar().setVisibility(View.VISIBLE);
        if (EmptyUtils.isEmpty(sh)) {
            View view = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
            sh = (DeleteEditText) view.findViewById(R.id.sh);
            ivSearch = (ImageView) view.findViewById(R.id.iv_search);
            getNavigationBar().setCenterView(view);
            sh.setHint("输入用户名称查找");
        }
        // The listener is set again on every call, replacing the previous one. Enter takes the
        // typed text as the new keyword, sets the title to that keyword or back to the default
        // title when it is empty, and reloads from page 1. The box is then cleared, but the
        // keyword stays in force.
        sh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = getEditTextStr(sh);
                    KeyBoardUtils.hideKeyboard(sh);
                    getNavigationBar().setAppWidgeTitle(EmptyUtils.isEmpty(keyword) ? "用户列表" : keyword);
                    getHttpData();
                    sh.setText("");
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_btn_refresh;
    }

    @Override
    protected void onViewCreated() {
        statusLoading();
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        btnCreate = (Button) findViewById(R.id.btn_create);
    }


    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        getHttpData();
        attachClickListener(btnCreate);
        attachClickListener(btnRight);
        // Reloads the first page when a USER_UPDATE_SUCCESS or USER_CREATE_SUCCESS event arrives
        // with a true value, for example after CreateUserActivity saves a user.
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent event) {
                if (EmptyUtils.isNotEventEmpty(event, "USER_UPDATE_SUCCESS") || EmptyUtils.isNotEventEmpty(event, "USER_CREATE_SUCCESS")) {
                    if ((Boolean) event.getValue()) {
                        getHttpData();
                    }
                }

            }
        }));


    }

    private void getHttpData() {
        // Page 1 with mode 0 (refresh) makes the response handler clear the adapter before adding
        // rows, so the list is replaced rather than extended.
        mPageIndex = 1;
        mIsRefreshOrLoadMore = 0;
        reqHttpData();

    }

    private void setRecyclerView() {
        adapter = new UserListAdapter(context, userList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                            @Override
                                            public void onRefresh() {
                                                mPageIndex = 1;
                                                mIsRefreshOrLoadMore = 0;
                                                getHttpData();
                                            }

                                            @Override
                                            public void onLoadMore() {
                                                // mIsHasNoData comes from the previous response, so
                                                // once a short page has arrived, further scrolling
                                                // only stops the footer and sends no request.
                                                if (mIsHasNoData) {
                                                    recyclerView.loadMoreComplete();
                                                    recyclerView.setNoMore(true);
                                                } else {
                                                    // For example, after page 1 returned 10 rows, this
                                                    // asks for page 2 in mode 1, and the response
                                                    // handler appends its rows after the first ten.
                                                    mPageIndex = mPageIndex + 1;
                                                    mIsRefreshOrLoadMore = 1;
                                                    reqHttpData();
                                                }
                                            }
                                        }
        );
    }

    private void reqHttpData() {
        CommonSubscriber<List<CustomBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                ArrayList<CustomBean> beanList = (ArrayList<CustomBean>) response;
                // The load-more indicator is always stopped, and in refresh mode the refresh
                // indicator is stopped too, whatever the page contains.
                recyclerView.loadMoreComplete();
                statusContent();
                if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.refreshComplete();
                    adapter.clear();
                }
                if (EmptyUtils.isNotEmpty(beanList)) {
                    userList = beanList;
                    adapter.addAll(userList);
                } else if (mIsRefreshOrLoadMore == 0) {
                    recyclerView.setNoMore(true);
                    return;
                }


                // a page with fewer than 10 entries is the last one
                mIsHasNoData = beanList.size() < 10;
                // With 7 rows, mIsHasNoData becomes true and the footer shows no more. With
                // exactly 10 rows, another load-more is allowed even if that next page comes back
                // empty.
                recyclerView.setNoMore(mIsHasNoData);

            }

            @Override
            public void onError(String msg, int code) {
                // A failed request stops both indicators, turns load-more off and shows the error
                // message.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissProgressDialog();
                recyclerView.setNoMore(true);
                statusContent();
                showToastMsg(msg);
            }
        });
        // The page index and the keyword are sent with the request.
        SysMethods.getInstance().findByShopId(subscriber, mPageIndex, keyword);
        rxManager.add(subscriber);
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnRight.getId()) {
            // The same icon has two roles: the first tap opens the search box, and taps while the
            // box is visible submit its text the same way the Enter key does.
            if (getNavigationBar().getRlCenterMenuBar().getVisibility() == View.VISIBLE) {
                keyword = getEditTextStr(sh);
                getNavigationBar().setAppWidgeTitle(EmptyUtils.isEmpty(keyword) ? "用户列表" : keyword);
                sh.setText("");
                KeyBoardUtils.hideKeyboard(sh);
                getHttpData();
            } else {
                setSearchView();
            }
        } else if (view.getId() == btnCreate.getId()) {
            gotoActivity(CreateUserActivity.class);
        }
    }
}
