/*
 * Fetches exam result data: totals for caller-built params, per-type scores and right-answer
 * statistics. Each call builds a QuestionService proxy from the inherited Retrofit instance, wraps
 * the request data and passes the Observable with the Subscriber to toSubscribe. resultScore and
 * rightResult send identical parameters and differ only in the service method they call.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.ExamResultParams;
import com.common.retrofit.entity.params.ExamTypeIdParams;
import com.common.retrofit.entity.result.ExamResultBean;
import com.common.retrofit.entity.result.ExamStaticsBean;
import com.common.retrofit.entity.result.ExamTotalResultBean;
import com.common.retrofit.service.QuestionService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ExamRecordMethods extends BaseMethods {
    private static volatile ExamRecordMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "examRecord/";
    }

    /**
     * Double-checked locking on the volatile field, so at most one instance is created even when
     * several threads call this first.
     */
    public static ExamRecordMethods getInstance() {
        if (m_ins == null) {
            synchronized (ExamRecordMethods.class) {
                if (m_ins == null) {
                    m_ins = new ExamRecordMethods();
                }
            }
        }
        return m_ins;
    }

    private QuestionService initService() {
        return getRetrofit().create(QuestionService.class);
    }

    public void resultCount(Subscriber<List<ExamTotalResultBean>> subscriber, ExamResultParams params) {
        // The caller's ExamResultParams goes out as is, without the BaseParams wrapper the other
        // two calls use.
        Observable observable = initService().resultCount(params);
        toSubscribe(observable, subscriber);
    }

    public void resultScore(Subscriber<ExamResultBean> subscriber, int typeId) {
        // Wraps ExamTypeIdParams in BaseParams with no page argument; for typeId 5 the payload
        // holds 5 and the fixed string "1".
        Observable observable = initService().resultScore(new BaseParams<>(new ExamTypeIdParams(typeId, "1")));
        toSubscribe(observable, subscriber);
    }

    public void rightResult(Subscriber<List<ExamStaticsBean>> subscriber, int typeId) {
        // Builds exactly the same payload as resultScore; only the rightResult endpoint and the
        // List result type differ.
        Observable observable = initService().rightResult(new BaseParams<>(new ExamTypeIdParams(typeId, "1")));
        toSubscribe(observable, subscriber);
    }

}
