/*
 * Deletes subsidy records for the balance screen through SubsidyMethods, either one by id or all
 * at once. Both methods share one pattern: show the progress dialog, send the request with a
 * CommonSubscriber and register it with rxManager. On either outcome the dialog is dismissed
 * before the view gets its success callback or a toast with the error text.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import com.common.retrofit.methods.SubsidyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.welrara.medicationbiz.mvpfunc.contract.BalanceContract;

public class BalancePresenterImpl extends BalanceContract.Presenter {
    @Override
    public void delete(int subsidyId, final int position) {
        mView.showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener(){
            @Override
            public void onNext(Object result) {
                mView.dismissProgressDialog();
                // position is final so the anonymous listener can capture it, and it is handed
                // back unchanged so the view knows which row to remove.
                mView.deleteSuccess(position);
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                mView.showToastMsg(msg);
            }
        });
        SubsidyMethods.getInstance().deleteBySubsidyId(subscriber, subsidyId);
        rxManager.add(subscriber);
    }

    @Override
    public void clear() {
        mView.showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener(){
            @Override
            public void onNext(Object result) {
                mView.dismissProgressDialog();
                mView.clearSuccess();
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                mView.showToastMsg(msg);
            }
        });
        SubsidyMethods.getInstance().deleteAll(subscriber);
        rxManager.add(subscriber);
    }
}
