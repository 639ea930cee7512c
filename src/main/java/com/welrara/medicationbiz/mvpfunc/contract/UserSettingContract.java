/*
 * MVP contract for editing the user profile. updateUser sends a new head picture, nickname and
 * user id, and the view's setSuccess is the signal to refresh the user interface.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BaseMView;
import com.common.mvp.BasePresenter;

/**
 * 功能：用户设置契约类
 */

public interface UserSettingContract {
    interface View extends BaseMView {

        /**
         * 设置成功，刷新用户界面
         */
        void setSuccess();
    }
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 更新用户数据
         *  @param headPic
         * @param nickname
         * @param userId
         */
        public abstract void updateUser(String headPic, String nickname, int userId);
    }
}
