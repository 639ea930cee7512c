/*
 * Lazily created singleton that submits user feedback text.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.FeedbackParams;
import com.common.retrofit.service.UserService;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends feedback under "feedback/" through UserService.
 */
public class UserMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile UserMethods m_ins = null;

    public static UserMethods getInstance() {
        if (m_ins == null) {
            synchronized (UserMethods.class) {
                if (m_ins == null)
                    m_ins = new UserMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "feedback/";
    }

    private UserService initService() {
        return getRetrofit().create(UserService.class);
    }

    /**
     * 提交反馈
     *
     * @param content 反馈内容
     */
    public void insertFeedback(Subscriber<String> subscriber, String content) {
        // The raw content string is wrapped in FeedbackParams; nothing here checks it for
        // emptiness.
        Observable observable = initService().insertFeedback(new FeedbackParams(content));
        toSubscribe(observable, subscriber);
    }
}
