/*
 * MVP contract for login. The presenter takes an account and password through goToLogin. The view
 * hears back through loginSuccess with the returned DruggistBean, or through loginFailed with a
 * message.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;
import com.common.retrofit.entity.result.DruggistBean;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * 登录成功
         */
        void loginSuccess(DruggistBean userBean);

        /**
         * 登录失败
         * @param msg 提示信息
         */
        void loginFailed(String msg);
    }

    abstract class Presenter extends BasePresenter<LoginContract.View> {

        public abstract void goToLogin(String account, String psw);
    }
}
