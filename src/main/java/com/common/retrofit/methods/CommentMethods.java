/*
 * Saves a comment through a lazily created singleton. The singleton builds a UserService proxy
 * from the inherited Retrofit instance and hands the request Observable, with the caller's
 * Subscriber, to the inherited toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.CommentParams;
import com.common.retrofit.service.UserService;

import rx.Observable;
import rx.Subscriber;

public class CommentMethods extends BaseMethods {
    private static volatile CommentMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "comment/";
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists. The
     * inner check stops two threads that both saw null from each building one, and volatile makes
     * the finished object visible to other threads.
     */
    public static CommentMethods getInstance() {
        if (m_ins == null) {
            synchronized (CommentMethods.class) {
                if (m_ins == null) {
                    m_ins = new CommentMethods();
                }
            }
        }
        return m_ins;
    }

    private UserService initService() {
        return getRetrofit().create(UserService.class);
    }

    public void save(Subscriber<String> subscriber, int id, String content) {
        // Wraps CommentParams in BaseParams with no page argument; for id 12 the payload holds 12,
        // the content and the fixed string "1".
        Observable observable = initService().saveComment(new BaseParams<>(new CommentParams(id, content, "1")));
        toSubscribe(observable, subscriber);
    }

}
