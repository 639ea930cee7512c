/*
 * MVP contract for the splash screen. The presenter decides where to go next, and the view follows
 * one of three routes: guide, login or main. One checkIsFirstIn overload takes no arguments. The
 * other receives the timer text, the ad image and the close button, and setSplashPic fills the ad
 * image.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.mvp.BaseMView;
import com.common.mvp.BasePresenter;

/**
 * 功能：引导界面契约类
 */

public interface SplashContract {
    interface View extends BaseMView {

        /**
         * 前往引导界面
         */
        void readyToGuide();

        /**
         * 前往登陆界面
         */
        void readyToLogin();

        /**
         * 前往主界面
         */
        void readyToMain();
    }
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 查看是否显示引导界面
         */
        public abstract void checkIsFirstIn();

        public abstract void checkIsFirstIn(TextView tvTimer, ImageView ivAdWelcome, Button btnAdClose);

        public abstract void setSplashPic(ImageView ivAdWelcome);
    }
}
