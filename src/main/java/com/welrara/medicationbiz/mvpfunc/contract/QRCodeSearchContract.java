/*
 * MVP contract with the same shape as QRCodeContract. A code lookup ends in gotoProduceView with a
 * MedicationBean or in checkError. startQR and startIN choose the start mode.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;
import com.common.retrofit.entity.result.MedicationBean;

public interface QRCodeSearchContract {

    interface View extends BaseView {

        void gotoProduceView(MedicationBean medication);

        void checkError();
    }

    abstract class Presenter extends BasePresenter<QRCodeSearchContract.View> {
        public abstract void reqCodeList(String codeNo);

        public abstract void startQR();

        public abstract void startIN();
    }
}
