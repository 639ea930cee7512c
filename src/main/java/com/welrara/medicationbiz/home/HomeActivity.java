/*
 * Shows a drawer with the signed-in user's profile and a function menu, beside a list of chat
 * conversations. doLogicFunc builds the drawer, profile, navigation bar, menu and list in that
 * order, then logs in to the chat service and registers a broadcast receiver that onDestroy
 * unregisters. Each onResume, and each upDate call, rebuilds the list. goToHttpReqs gathers
 * conversations that have messages, sorted newest first, into conversationList, and getList
 * filters them into the adapter. Leaving the screen takes two back presses within two seconds.
 */
package com.welrara.medicationbiz.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.result.ChatEaseBean;
import com.common.retrofit.entity.result.DruggistBean;
import com.common.retrofit.methods.MsgRecordMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.KeyBoardUtils;
import com.common.utils.ResourceUtils;
import com.common.utils.ScreenUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.imageview.image.ImageLoaderUtils;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.config.Mode;
import com.common.widget.navigation.NavigationBar;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;
import com.welrara.medicationbiz.MessageListActivity;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.medication.MedicationActivity;
import com.welrara.medicationbiz.mine.BalanceSettingActivity;
import com.welrara.medicationbiz.mine.SystemSettingActivity;
import com.welrara.medicationbiz.order.OrderActivity;
import com.welrara.medicationbiz.question.QuestionActivity;
import com.welrara.medicationbiz.question.SelectedUserActivity;
import com.welrara.medicationbiz.user.UserListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeActivity extends BaseMvpActivity {
    private NavigationBar navigationBar;
    private DrawerLayout mDrawerLayout;
    private BaseItemLayout baseItemLayout;

    private MsgReceiver msgReceiver;

    /**
     * Registered in doLogicFunc for "MSG_ACTION" broadcasts at the highest priority, so it sees
     * ordered broadcasts before other receivers.
     */
    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "isVisible" extra reads as false.
            boolean isVisible = intent.getBooleanExtra("isVisible", false);
        }
    }

    private SwipeMenuRecycler recyclerView;
    private HomeListAdapter adapter;
    /**
     * Handed to HomeListAdapter in setRecyclerView as the list the adapter starts from.
     */
    private List<EMConversation> shownConversations = new ArrayList<EMConversation>();
    /**
     * Filled by goToHttpReqs from the SDK's conversations and cleared at the start of each reload
     * before getList filters it.
     */
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();

    private ImageView ivSearch;
    private DeleteEditText sh;
    private ImageView ivAvatar;//头像
    private TextView tvName;//姓名
    private TextView tvAge;//年龄
    private TextView tvPlace;//所在地

    private WidgetButton btnLeft;
    private WidgetButton btnRight;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows it.
     */
    private long exitTime = 0;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void setNavigation() {
        super.setNavigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void onViewCreated() {
        baseItemLayout = (BaseItemLayout) findViewById(R.id.layout);

        recyclerView = (SwipeMenuRecycler) findViewById(R.id.recyclerview);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        sh = (DeleteEditText) findViewById(R.id.sh);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivAvatar = (ImageView) findViewById(R.id.iv_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvPlace = (TextView) findViewById(R.id.tv_place);

    }

    @Override
    protected void doLogicFunc() {
        // setNavigationView creates btnLeft, so it has to run before attachClickListener below;
        // all these steps use views that onViewCreated has already found.
        setDrawerView();

        setUserData();
        setNavigationView();
        setItemView();
        setRecyclerView();
        loginEase();

        attachClickListener(btnLeft);
        sh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter clears the field and hides the keyboard; returning
                // false lets the event continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtils.hideKeyboard(sh);
                    sh.setText("");
                }
                return false;
            }
        });
        // The search icon does the same as pressing Enter in the field.
        ivSearch.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                KeyBoardUtils.hideKeyboard(sh);
                sh.setText("");
            }
        });
        // The receiver is kept in a field so onDestroy can unregister this exact instance.
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MSG_ACTION");
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(msgReceiver, filter);
    }

    /**
     * Logs in only when the stored user has both a chat username and password; the login result is
     * not acted on in any callback.
     */
    private void loginEase() {
        final DruggistBean bean = DataCenter.getInstance().getUserBean();
        if (!EmptyUtils.isEmpty(bean.getEasemobUsername())
                && !EmptyUtils.isEmpty(bean.getEasemobPassword())) {
            if (!EaseUI.getInstance().isLoggedIn()) {
                EMClient.getInstance().login(bean.getEasemobUsername(), bean.getEasemobPassword(), new EMCallBack() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                // When a session is already active, logout is called with false for its flag, and
                // this method then runs again so the credential check and login are repeated.
                EMClient.getInstance().logout(false);
                loginEase();
            }
        }

    }

    private void setUserData() {
        // The drawer header is filled only when a user bean is present; otherwise its views keep
        // their layout defaults.
        if (!EmptyUtils.isEmpty(DataCenter.getInstance().getUserBean())) {
            DruggistBean userBean = DataCenter.getInstance().getUserBean();
            ImageLoaderUtils.displayCircle(ivAvatar, userBean.getAvatar());
            setTextView(tvName, userBean.getName());
            setTextView(tvAge, "耀耀号：" + userBean.appMemberNo);
            setTextViewVisibe(tvPlace, userBean.getShopName());
        }
    }

    private void setNavigationView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigation);

        navigationBar.setAppWidgeTitle("耀耀用药");
        // btnLeft becomes the bar's left menu and opens the drawer through onViewClicked.
        btnLeft = new WidgetButton(context);
        btnLeft.setBackgroundResource(R.mipmap.icon_btn_user);
        navigationBar.setLeftMenu(btnLeft);
        btnRight = new WidgetButton(context);
        btnRight.setBackgroundResource(R.mipmap.icon_btn_medication);
    }

    private void setDrawerView() {
        // Tints the status bar area over the drawer layout with the app's base colour.
        ScreenUtils.setColorForDrawerLayout((Activity) context, mDrawerLayout, ResourceUtils.getColor(context,
                R.color.base_color), 0);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                (Activity) context, mDrawerLayout, R.string.string_drawer_open, R.string.string_drawer_close);
        // The toggle's own drawer icon is disabled; the drawer is opened from btnLeft instead,
        // while the toggle still tracks open and close through the listener.
        toggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
    }

    private void setRecyclerView() {
        adapter = new HomeListAdapter(context, shownConversations);
        // Vertical list with a 1 dp margin decoration between rows.
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CommonAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(CommonAdapter adapter, View view, int position) {
                final ChatEaseBean bean = (ChatEaseBean) adapter.mData.get(position);
                if (view.getId() == R.id.btn_delete && EmptyUtils.isNotEmpty(bean)) {
                }
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets paging to page 1 and marks the load as a refresh (0).
                mPageIndex = 1;
                mIsRefreshOrLoadMore = 0;
            }

            @Override
            public void onLoadMore() {
                // When the base class has flagged that no data remains, the footer is finished and
                // set to "no more" instead of advancing the page.
                if (mIsHasNoData) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                    return;
                }
                // Otherwise the next page is requested in load-more mode (1).
                mPageIndex++;
                mIsRefreshOrLoadMore = 1;
            }
        });
    }

    private void setItemView() {
        // With no signed-in user the drawer button is hidden and no menu is built.
        if (EmptyUtils.isEmpty(DataCenter.getInstance().getUserBean()))//没有登录显示
        {
            getNavigationBar().getLeftMenuBar().setVisibility(View.GONE);
        } else {
            getNavigationBar().getLeftMenuBar().setVisibility(View.VISIBLE);
            List<String> valueList = new ArrayList<>();
            List<Integer> resIdList = new ArrayList<>();
            // Type 2 gets eight menu entries and any other type gets three; valueList and
            // resIdList must stay the same length and order, because each text is paired with the
            // icon at the same index.
            if (DataCenter.getInstance().getUserBean().getType() == 2)//是药房  显示更多功能
            {
                valueList.add("用户列表");
                valueList.add("我的钱包");
                valueList.add("药店订单");
                valueList.add("药品管理");
                valueList.add("寻医问药");
                valueList.add("系统消息");
                valueList.add("设置");
                valueList.add("快速下单");

                resIdList.add(R.mipmap.icon_func_user);
                resIdList.add(R.mipmap.icon_func_wallet);
                resIdList.add(R.mipmap.icon_func_order);
                resIdList.add(R.mipmap.icon_func_store);
                resIdList.add(R.mipmap.icon_mine_ask);
                resIdList.add(R.mipmap.icon_func_msg);
                resIdList.add(R.mipmap.icon_func_sys);
                resIdList.add(R.mipmap.icon_func_dispatch_order);

            } else {
                valueList.add("寻医问药");
                valueList.add("系统消息");
                valueList.add("设置");

                resIdList.add(R.mipmap.icon_mine_ask);
                resIdList.add(R.mipmap.icon_func_msg);
                resIdList.add(R.mipmap.icon_func_sys);
            }
            ConfigAttrs attrs = new ConfigAttrs();
            attrs.setValueList(valueList).setResIdList(
                    resIdList).setIconWidth(20).setIconHeight(20).setItemMode(Mode.TEXT_NOARROW).setMarginRight(15);
            baseItemLayout.setConfigAttrs(attrs).create();

            baseItemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
                @Override
                public void onItemClick(int position) {
                    // Positions follow the menu order built above. For a user of type 2, position
                    // 1 is the wallet entry and opens BalanceSettingActivity; for other types,
                    // position 1 is the messages entry and opens MessageListActivity. Positions 3
                    // to 7 exist only in the eight-entry menu.
                    switch (position) {
                        case 0:
                            if (DataCenter.getInstance().getUserBean().getType() == 2) {
                                gotoActivity(UserListActivity.class);
                            } else {
                                gotoActivity(QuestionActivity.class);
                            }
                            break;
                        case 1:
                            if (DataCenter.getInstance().getUserBean().getType() == 2) {
                                gotoActivity(BalanceSettingActivity.class);
                            } else {
                                gotoActivity(MessageListActivity.class);
                            }
                            break;
                        case 2:
                            if (DataCenter.getInstance().getUserBean().getType() == 2) {
                                gotoActivity(OrderActivity.class);
                            } else {
                                gotoActivity(SystemSettingActivity.class);
                            }

                            break;
                        case 3:
                            gotoActivity(MedicationActivity.class);
                            break;
                        case 4:
                            gotoActivity(QuestionActivity.class);
                            break;
                        case 5:
                            gotoActivity(MessageListActivity.class);
                            break;
                        case 6:
                            gotoActivity(SystemSettingActivity.class);
                            break;
                        case 7:
                            gotoActivity(SelectedUserActivity.class);
                            break;

                    }
                    // The drawer closes after every click, including positions with no matching
                    // case.
                    mDrawerLayout.closeDrawers();
                }
            });
        }
    }

    @Override
    protected void onViewClicked(View view) {
        // Only btnLeft is attached to this handler in doLogicFunc, and it opens the drawer from
        // the start edge.
        if (view.getId() == btnLeft.getId()) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Public entry point that reloads the conversation list in the same way as onResume.
     */
    public void upDate() {
        goToHttpReqs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts, since a held key repeats with a nonzero repeat count.
        // For example, presses at 5000 ms and 6500 ms are 1500 ms apart, which is within 2000 ms,
        // so the second press leaves the screen. A press at 7500 ms after that one would show the
        // toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastMsg("再按一次退出" + getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                // After onBackPressed the event still falls through to the base class's onKeyDown.
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in doLogicFunc.
        context.unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    /**
     * Collects every conversation held by the chat SDK, drops those with no messages, and returns
     * the rest ordered by their last message time, newest first.
     */
    private Collection<? extends EMConversation> loadConversationWithRecentChat() {
//获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
//过滤掉messages seize为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterating under the map's own lock stops other code that locks the same map from
        // changing it during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    // The last message's timestamp is captured once as the sort key, so the sort
                    // does not read messages again.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
                            conversation));
                }
            }
        }
        try {
            // If sorting throws, the error is printed and the pairs are still returned in whatever
            // order the list then holds.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        goToHttpReqs();
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> sortList) {
        // Sorts in descending order of time. For pairs with times 300 and 500, comparing 300
        // against 500 returns 1, so the 500 conversation comes first. Equal times return 0, and
        // because Collections.sort is stable, those keep their insertion order.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Deletes a message record on the server by id and, on success, removes the adapter row at
     * position; the position must still match that row when the response arrives.
     */
    private void deleteRecord(final int id, final int position) {
        showProgressingDialog();

        CommonSubscriber<String> subscriber = new CommonSubscriber<String>(
                new SubscriberListener<String>() {
                    @Override
                    public void onNext(String msg) {
                        dismissProgressDialog();
                        showToastMsg("删除成功");
                        adapter.remove(position);
                    }

                    @Override
                    public void onError(String message, int code) {
                        dismissProgressDialog();
                        showToastMsg("删除失败");
                    }
                });

        MsgRecordMethods.getInstance().deleteDruggistMessageRecord(subscriber, id);
        // The subscriber is added to the base class's rxManager.
        rxManager.add(subscriber);
    }

    /**
     * Keeps distinct conversations whose latest incoming message was addressed to the current
     * user's chat username, and appends them to the adapter (whose list is shownConversations).
     * Results are delivered on the main thread.
     */
    private void getList() {
        Observable.from(conversationList)
                .distinct()
                .concatMap(new Func1<EMConversation, Observable<EMConversation>>() {
                    @Override
                    public Observable<EMConversation> call(EMConversation conversation) {
                        return Observable.just(conversation);
                    }
                })
                .distinct()
                .filter(new Func1<EMConversation, Boolean>() {
                    @Override
                    public Boolean call(EMConversation conversation) {
                        // The null check comes first, so a conversation with no message from
                        // others is dropped before getTo is read. A conversation passes only if
                        // that message was addressed to the signed-in user's chat username.
                        return (conversation.getLatestMessageFromOthers() != null) && (conversation.getLatestMessageFromOthers()
                                .getTo().equals(DataCenter.getInstance().getUserBean().getEasemobUsername()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EMConversation>() {
                    @Override
                    public void call(EMConversation conversation) {
                        adapter.addAll(Collections.singletonList(conversation));
                    }
                });
    }

    private void goToHttpReq() {
    }

    /**
     * Rebuilds the list from local SDK conversations. Paging is reset first, so
     * mIsRefreshOrLoadMore is always 0 at the check below: the refresh indicator is finished and
     * the adapter is cleared on every call.
     */
    private void goToHttpReqs() {

        if (conversationList != null) {
            conversationList.clear();
        }
        mPageIndex = 1;
        mIsRefreshOrLoadMore = 0;
        statusContent();
        // The sorted, non-empty conversations replace the previous contents, which were cleared
        // above.
        conversationList.addAll(loadConversationWithRecentChat());

        if (conversationList == null) {
            statusEmpty();
        } else {
            if (mIsRefreshOrLoadMore == 0) {
                recyclerView.refreshComplete();
                adapter.clear();
            }
            // Filtering and adding happen only when at least one conversation has messages;
            // otherwise the cleared adapter stays empty.
            if (EmptyUtils.isNotEmpty(conversationList)) {
                getList();
                adapter.addAll(shownConversations);
            }
        }
    }
}
