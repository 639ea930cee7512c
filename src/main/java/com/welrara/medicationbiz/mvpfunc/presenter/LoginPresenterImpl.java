/*
 * Validates the login input, then signs in through SysMethods, sending the device's JPush
 * registration ID with it, and routes the outcome to the view. A non-empty response is saved
 * through DataCenter before loginSuccess is called. Error code 11018 goes to loginFailed, while
 * any other error is shown as a toast.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import cn.jpush.android.api.JPushInterface;

import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.result.DruggistBean;
import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.RegexUtils;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mvpfunc.contract.LoginContract;

public class LoginPresenterImpl extends LoginContract.Presenter {

    @Override
    public void goToLogin(String account, String psw) {
        // Nothing is sent unless every check passes, and isInputInvalid has already shown the
        // toast for the first field that failed.
        if (!isInputInvalid(account, psw)){
            mView.showProgressingDialog();
            CommonSubscriber<DruggistBean> subscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    mView.dismissProgressDialog();
                    DruggistBean userBean = (DruggistBean) o;
                    if (EmptyUtils.isNotEmpty(userBean)){
                        // A warn value of 1 only adds a toast saying the deposit has reached its
                        // warning level; the login still goes on.
                        if (userBean.getWarn() == 1){
                            mView.showToastMsg("押金已达警戒值");
                        }
                        //登录成功
                        DataCenter.saveLoginDataInfo(userBean);
                        // DataCenter.saveLoginDataInfo is called before loginSuccess, so the view
                        // reacts only after the login data has been passed for saving.
                        mView.loginSuccess(userBean);
                    } else {
                        // A null or empty bean gives only a toast; neither loginSuccess nor
                        // loginFailed is called.
                        mView.showToastMsg("登录失败");
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    mView.dismissProgressDialog();
                    if (code == 11018){
                        mView.loginFailed(msg);
                    }else {
                        mView.showToastMsg(msg);
                    }
                }
            });
            String registrationID = JPushInterface.getRegistrationID(context);
            SysMethods.getInstance().login(subscriber, account, psw, registrationID);
            rxManager.add(subscriber);
        }
    }

    /**
     * Checks run in order: account empty, then account not an exact mobile number, then password
     * empty. They stop at the first failure, so an empty account with an empty password shows only
     * the account message.
     */
    public boolean isInputInvalid(String account, String psw){
        if (EmptyUtils.isEmpty(account)){
            mView.showToastMsg(context.getString(R.string.string_login_t_input));
            return true;
        }
        if (!RegexUtils.isMobileExact(account)){
            mView.showToastMsg("请输入正确的手机号");
            return true;
        }
        if (EmptyUtils.isEmpty(psw)){
            mView.showToastMsg(context.getString(R.string.string_login_t_pwd));
            return true;
        }
        return false;
    }
}
