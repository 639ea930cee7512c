/*
 * Loads the two-level classification lists used when creating a question and submits the new
 * question through QuestionMethods.ask. The one-argument getRoomData requests the top level with
 * id 0. For each entry it calls the three-argument form with that entry's classifyId and sort, and
 * that result goes to setRoomData when sort is 1 or to setSiteData when sort is 2.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import com.common.retrofit.entity.params.CreateQuestionParams;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.methods.ClassifyMethods;
import com.common.retrofit.methods.QuestionMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.mvpfunc.contract.QuestionCreateContract;

import java.util.List;

public class QuestionCreatePresenterImpl extends QuestionCreateContract.Presenter {

    @Override
    public void getRoomData(final String type, int id, final int sort) {
        CommonSubscriber<List<ClassifyBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<ClassifyBean> classifyList = (List<ClassifyBean>) o;
                if (EmptyUtils.isNotEmpty(classifyList)){
                    // An empty list, or a sort other than 1 or 2, leads to no view call. For
                    // example, an entry with sort 3 still triggers a request, but its result is
                    // ignored.
                    if (sort == 1){
                        mView.setRoomData(classifyList);
                    }else if (sort == 2){
                        mView.setSiteData(classifyList);
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
        ClassifyMethods.getInstance().findByType(subscriber, type, id);
        rxManager.add(subscriber);
    }

    @Override
    public void getRoomData(final String type) {
        CommonSubscriber<List<ClassifyBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<ClassifyBean> classifyList = (List<ClassifyBean>) o;
                // 获取部分信息
                if (EmptyUtils.isNotEmpty(classifyList)){
                    // Each top-level entry sends its own request, so a top list of two entries
                    // leads to two more findByType calls, each registered with rxManager.
                    for (ClassifyBean classifyBean:classifyList){
                        // 获取部门信息
                        getRoomData(type, classifyBean.getClassifyId(), classifyBean.getSort());
                    }
                }
            }
            @Override
            public void onError(String msg, int code) {

            }
        });
        // Id 0 asks findByType for the top level of this type, and its entries supply the ids for
        // the nested requests.
        ClassifyMethods.getInstance().findByType(subscriber, type, 0);
        rxManager.add(subscriber);
    }

    @Override
    public void create(CreateQuestionParams params) {
        // Only create shows the progress dialog; the classification loads run without one.
        mView.showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object result) {
                mView.dismissProgressDialog();
                mView.createSuccess();
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                // The server message and code are not shown; every failure gives the same fixed
                // toast.
                mView.showToastMsg("问答创建失败");
            }
        });
        QuestionMethods.getInstance().ask(subscriber, params);
        rxManager.add(subscriber);
    }
}
