/*
 * Follows the same flow as QRCodePresenterImpl, but the lookup goes through
 * DrugMethods.searchGoodsByNo. An empty code returns early with no callback. Otherwise a progress
 * dialog is shown, and the result either opens the product view or reports checkError.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.methods.DrugMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.mvpfunc.contract.QRCodeSearchContract;

public class QRCodeSearchPresenterImpl extends QRCodeSearchContract.Presenter {

    @Override
    public void reqCodeList(String codeNo) {
        if (EmptyUtils.isEmpty(codeNo)) {
            return;
        }
        mView.showProgressingDialog();
        CommonSubscriber<MedicationBean> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                mView.dismissProgressDialog();
                // A null or empty response is treated like a failed lookup instead of being passed
                // on.
                if (EmptyUtils.isNotEmpty(o)) {
                    mView.gotoProduceView((MedicationBean) o);
                } else {
                    mView.checkError();
                }
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                // The error message and code are dropped, so the view cannot tell a request error
                // from an empty result.
                mView.checkError();
            }
        });
        DrugMethods.getInstance().searchGoodsByNo(subscriber, codeNo);
        rxManager.add(subscriber);
    }

    @Override
    public void startQR() {
        // startQR and startIN do not touch the view; they post a key event on the default RxBus
        // with key CODE_START_MODE and a mode value.
        RxBus.getDefault().post(new RxKeyEvent("CODE_START_MODE", "CODE_START_QR"));
    }

    @Override
    public void startIN() {
        RxBus.getDefault().post(new RxKeyEvent("CODE_START_MODE", "CODE_START_IN"));

    }
}
