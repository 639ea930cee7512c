/*
 * Settings screen with three rows (help, feedback, version) and a logout button; it uses no
 * presenter. Row clicks open the help message list, the feedback screen or a dialog. Logout first
 * calls the push-logout service and only on success clears the saved login data, finishes the
 * activities on the stack and opens the login screen.
 */
package com.welrara.medicationbiz.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.JpushLogOutParams;
import com.common.retrofit.methods.JpushOutMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.ActivityStack;
import com.common.utils.AppUtils;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.config.Mode;
import com.welrara.medicationbiz.MessageListActivity;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.common.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @decs: 系统设置
 */
public class SystemSettingActivity extends BaseMvpActivity {
    /**
     * Row indexes follow the order of valueList in setItemView; reordering the list means changing
     * these too.
     */
    private static final int VIEW_HELP = 0;
    private static final int VIEW_FEEDBACK = 1;
    private static final int VIEW_VERSION = 2;
    private BaseItemLayout itemLayout;
    private Button btnLogout;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        setNavigationBack("系统设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sys;
    }

    @Override
    protected void onViewCreated() {
        itemLayout = (BaseItemLayout) findViewById(R.id.layout);
        btnLogout = (Button) findViewById(R.id.btn_logout);
    }

    @Override
    protected void doLogicFunc() {
        setItemView();
        attachClickListener(btnLogout);
    }

    private void setItemView() {
        List<String> valueList = new ArrayList<>();
        valueList.add("帮助中心");
        valueList.add("意见反馈");
        valueList.add("版本信息");
        ConfigAttrs attrs = new ConfigAttrs();
        // Rows 0 and 1 keep the arrow; row 2 has no arrow and shows the app version name on the
        // right.
        attrs.setValueList(valueList)
                .setItemMode(Mode.TEXT)
                .setItemMode(2, Mode.TEXT_NOARROW)
                .setRightText(2, AppUtils.getVersionName())
                .setMarginRight(15)
                .setArrowResId(R.mipmap.icon_next_base);
        itemLayout.setConfigAttrs(attrs).create();
        itemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case VIEW_FEEDBACK:
                        gotoActivity(FeedBackActivity.class);
                        break;

                    case VIEW_HELP:
                        Intent intent = new Intent(context, MessageListActivity.class);
                        //进入不同的详情
                        intent.putExtra("TYPE", 0);
                        startActivity(intent);
                        break;
                    case VIEW_VERSION:
                        // The version dialog shows the same fixed text every time; no version
                        // check is made.
                        newCommonDialog("当前为最新版本").setDialogType(CommonDialog.TYPE.CLOSE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnLogout.getId()) {//退出登录会移除jpush服务记录
            logOutJpush();
        }
    }

    /**
     * On success the steps run in order: the login data is removed, the activity stack is cleared,
     * and LoginActivity is started after that.
     */
    private void logOutJpush() {
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object value) {
                DataCenter.deleteLoginDataInfo();
                ActivityStack.getInstance().finishAllActivity();
                gotoActivity(LoginActivity.class);
            }

            @Override
            public void onError(String error, int code) {
                // On failure the user stays logged in; only a toast is shown and no local data is
                // removed.
                showToastMsg("error");
            }
        });
        // Parameter 2 is passed as is to the push-logout request, and the subscriber is kept in
        // rxManager.
        JpushOutMethods.getInstance().logoutJpush(subscriber, new JpushLogOutParams(2));
        rxManager.add(subscriber);
    }
}
