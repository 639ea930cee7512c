/*
 * Presenter that sends an avatar URL, nickname and user id to the server, then tells the view and
 * other RxBus subscribers when the update succeeds.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.mvpfunc.contract.UserSettingContract;

public class UserSettingPresenterImpl extends UserSettingContract.Presenter {

    @Override
    public void updateUser(String headPic, String nickname, int userId) {
        // An empty avatar URL stops the request with a toast. Nickname and user id are not checked
        // here.
        if (EmptyUtils.isEmpty(headPic)) {
            mView.showToastMsg("请选择头像");
        } else {
            CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
                @Override
                public void onNext(String bean) {
                    mView.dismissProgressDialog();
                    mView.showToastMsg("修改成功");

                    // Broadcasts USER_UPDATE_SUCCESS on the default RxBus so subscribers elsewhere
                    // learn of the change; the view's own setSuccess follows it.
                    RxBus.getDefault().post(new RxKeyEvent("USER_UPDATE_SUCCESS", true));

                    mView.setSuccess();

                }

                // On failure only the server message is toasted; no event is posted and setSuccess
                // is not called.
                @Override
                public void onError(String msg, int code) {
                    mView.dismissProgressDialog();
                    mView.showToastMsg(msg);
                }
            });
            SysMethods.getInstance().updateByUserId(subscriber, headPic, nickname, userId);
            rxManager.add(subscriber);
        }
    }
}
