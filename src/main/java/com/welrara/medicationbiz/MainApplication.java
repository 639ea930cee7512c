/*
 * Application subclass that configures the app's libraries when the process starts, before any
 * screen runs. onCreate runs the superclass setup first and then calls initApp. initApp
 * initializes JPush with debug mode on, then the toast manager, then the shared LoadingLayout
 * defaults, then the DataCenter singleton, then the EMClient chat SDK, and finally UMShareAPI with
 * a WeChat platform key. The only state it exposes is the static sUMShareAPI handle set during
 * that startup.
 */
package com.welrara.medicationbiz;

import cn.jpush.android.api.JPushInterface;

import com.common.retrofit.entity.DataCenter;
import com.common.utils.ContextUtils;
import com.common.utils.EmptyUtils;
import com.common.widget.loadingView.LoadingLayout;
import com.common.widget.toast.ToastManager;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MainApplication extends ContextUtils {
    /**
     * Assigned in initUShare, so it stays null until onCreate has run.
     */
    public static UMShareAPI sUMShareAPI;//友盟

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    private void initApp() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        ToastManager.init(getAppContext());// 初始化Toast管理
        initLoadingView();
        initDataCenter();
        initThreeSDK();
        initUShare();

    }

    private void initUShare() {
        sUMShareAPI = UMShareAPI.get(this);
        Config.DEBUG = true;//开启Log
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    private void initThreeSDK() {
        EMClient.getInstance().init(this);
    }

    private void initDataCenter() {
        // Creates the DataCenter only when getInstance returns null, so an existing instance is
        // kept.
        if (EmptyUtils.isNull(DataCenter.getInstance())) {
            DataCenter.initDataCenter();
        }
    }

    private void initLoadingView() {
        LoadingLayout.getConfig()
                .setEmptyText("暂无数据")
                .setNoNetworkText("无网络连接，请检查您的网络···")
                .setErrorImage(R.mipmap.loadingview_error)
                .setEmptyImage(R.mipmap.loadingview_empty)
                .setNoNetworkImage(R.mipmap.loadingview_error)
                .setAllTipTextColor(R.color.grey)
                .setAllTipTextSize(14)
                .setReloadButtonText("点我重试")
                .setReloadButtonTextSize(14)
                .setReloadButtonTextColor(R.color.grey)
                .setReloadButtonWidthAndHeight(150, 40)
                .setAllPageBackgroundColor(R.color.view_background_color
                );
    }
}
