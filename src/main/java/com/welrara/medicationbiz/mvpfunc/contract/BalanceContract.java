/*
 * MVP contract for the balance screen. The presenter deletes one subsidy by id or clears them all.
 * It reports back through the view's deleteSuccess, with the list position it was given, or
 * through clearSuccess.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BaseMView;
import com.common.mvp.BasePresenter;

/**
 * 功能：余额契约类
 */

public interface BalanceContract {

    interface View extends BaseMView {

        /**
         * 清空成功
         */
        void clearSuccess();

        /**
         * 删除成功
         * @param position 删除的位置
         */
        void deleteSuccess(int position);
    }
    abstract class Presenter extends BasePresenter<BalanceContract.View> {

        /**
         * 删除补贴
         * @param subsidyId
         * @param position  要删除的位置
         */
        public abstract void delete(int subsidyId, int position);

        /**
         * 清空补贴标记
         */
        public abstract void clear();
    }
}
