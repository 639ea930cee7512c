/*
 * MVP contract for a code lookup screen. reqCodeList looks up a code number, and the view then
 * gets a MedicationBean through gotoProduceView or is told checkError. startQR and startIN pick
 * the start mode.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;
import com.common.retrofit.entity.result.MedicationBean;

public interface QRCodeContract {

    interface View extends BaseView {

        void gotoProduceView(MedicationBean medication);
        void checkError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void reqCodeList(String codeNo);
        public abstract void startQR();
        public abstract void startIN();
    }
}
