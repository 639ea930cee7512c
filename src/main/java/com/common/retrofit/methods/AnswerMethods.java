/*
 * Lazily created singleton that posts a user's answer. getHttpUrl gives the base class its path
 * segment, and save wraps the parameters in BaseParams before toSubscribe runs the call.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.AnswerParams;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.service.UserService;

import rx.Observable;
import rx.Subscriber;

/**
 * Saves answers under "answer/" through UserService.
 */
public class AnswerMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile AnswerMethods m_ins = null;

    public static AnswerMethods getInstance() {
        if (m_ins == null) {
            synchronized (AnswerMethods.class) {
                if (m_ins == null)
                    m_ins = new AnswerMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "answer/";
    }

    /**
     * Creates a new UserService proxy on every call instead of caching one.
     */
    private UserService initService() {
        return getRetrofit().create(UserService.class);
    }

    /**
     * 回答
     *
     * @param params 回答内容
     */
    public void save(Subscriber<String> subscriber, AnswerParams params) {
        // A raw Observable, so the String result type is not checked against the service at
        // compile time.
        Observable observable = initService().saveAnswer(new BaseParams<AnswerParams>(params));
        toSubscribe(observable, subscriber);
    }
}
