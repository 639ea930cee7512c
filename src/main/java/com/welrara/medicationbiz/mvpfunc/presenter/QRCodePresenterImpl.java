/*
 * Looks up a code number through GoodsMethods.searchGoodsByNo. The view then either opens the
 * product with the returned MedicationBean or gets checkError. startQR and startIN only post a
 * CODE_START_MODE key event on the default RxBus, with CODE_START_QR or CODE_START_IN as the
 * value.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.methods.GoodsMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.mvpfunc.contract.QRCodeContract;

public class QRCodePresenterImpl extends QRCodeContract.Presenter {

    @Override
    public void reqCodeList(String codeNo) {
        // An empty code returns before any dialog or request, so the view gets no callback at all.
        if (EmptyUtils.isEmpty(codeNo)){
            return;
        }
        mView.showProgressingDialog();
        CommonSubscriber<MedicationBean> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                mView.dismissProgressDialog();
                // A null or empty response is treated like a failed lookup and is not passed to
                // gotoProduceView.
                if (EmptyUtils.isNotEmpty(o)){
                    mView.gotoProduceView((MedicationBean) o);
                }else {
                    mView.checkError();
                }
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                // Request errors end the same way as empty results, with checkError, and the error
                // message and code are not shown.
                mView.checkError();
            }
        });
        GoodsMethods.getInstance().searchGoodsByNo(subscriber, codeNo);
        rxManager.add(subscriber);
    }

    @Override
    public void startQR() {
        RxBus.getDefault().post(new RxKeyEvent("CODE_START_MODE", "CODE_START_QR"));
    }

    @Override
    public void startIN() {
        RxBus.getDefault().post(new RxKeyEvent("CODE_START_MODE", "CODE_START_IN"));

    }
}
