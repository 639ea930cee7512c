/*
 * Lazily created singleton that asks the server to drop this user's push registration at logout.
 * It passes the caller's JpushLogOutParams through unchanged.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.JpushLogOutParams;
import com.common.retrofit.service.SysService;

import rx.Observable;
import rx.Subscriber;

/**
 * Removes the push registration under "jpush/" through SysService when the user logs out.
 */
public class JpushOutMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile JpushOutMethods m_ins = null;

    public static JpushOutMethods getInstance() {
        if (m_ins == null) {
            synchronized (JpushOutMethods.class) {
                if (m_ins == null)
                    m_ins = new JpushOutMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "jpush/";
    }

    private SysService initService() {
        return getRetrofit().create(SysService.class);
    }

    /**
     * 注销推送
     *
     * @param params 用户端类型
     */
    public void logoutJpush(Subscriber<String> subscriber, JpushLogOutParams params) {
        // The params are sent as given, without a BaseParams wrapper, unlike answer and classify
        // calls.
        Observable observable = initService().logoutJpush(params);
        toSubscribe(observable, subscriber);
    }
}
