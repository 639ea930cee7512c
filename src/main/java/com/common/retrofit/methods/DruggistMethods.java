/*
 * Requests an SMS verification code through a UserService proxy. The class is a lazily built
 * singleton whose String result is delivered to the caller's Subscriber via the inherited
 * toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.SmsParams;
import com.common.retrofit.service.UserService;

import rx.Observable;
import rx.Subscriber;

public class DruggistMethods extends BaseMethods {
    private static volatile DruggistMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "sysManage/";
    }

    /**
     * The lock is taken only while the instance is still null; later calls return the volatile
     * field without synchronizing.
     */
    public static DruggistMethods getInstance() {
        if (m_ins == null) {
            synchronized (DruggistMethods.class) {
                if (m_ins == null) {
                    m_ins = new DruggistMethods();
                }
            }
        }
        return m_ins;
    }

    private UserService initService() {
        // Called once per request; the proxy is not kept in a field.
        return getRetrofit().create(UserService.class);
    }

    /**
     * 发送短信验证码
     *
     * @param username 手机号
     * @param type     验证码类型
     */
    public void sendSMS(Subscriber<String> subscriber, String username, int type) {
        // username and type go into SmsParams unchanged; nothing here checks the phone number for
        // null or format.
        Observable observable = initService().sendSMS(new SmsParams(username, type));
        toSubscribe(observable, subscriber);
    }

}
