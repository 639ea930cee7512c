/*
 * Issues login, customer-list and user create, update and lookup requests: each public method
 * builds its params object, gets a SysService proxy from the Retrofit instance BaseMethods
 * supplies, and passes the observable with the caller's subscriber to toSubscribe. Callers share
 * one lazily created instance.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.CreateUserParams;
import com.common.retrofit.entity.params.FindUserParams;
import com.common.retrofit.entity.params.LoginParams;
import com.common.retrofit.entity.params.MedicalParams;
import com.common.retrofit.entity.params.UpadteUserParams;
import com.common.retrofit.entity.result.CustomBean;
import com.common.retrofit.entity.result.DruggistBean;
import com.common.retrofit.entity.result.UserBean;
import com.common.retrofit.service.SysService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SysMethods extends BaseMethods {


    /**
     * Volatile so that a thread seeing a non-null value under double-checked locking also sees the
     * fully constructed instance.
     */
    private static volatile SysMethods m_ins = null;

    public static SysMethods getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (m_ins == null) {
            synchronized (SysMethods.class) {
                if (m_ins == null)
                    m_ins = new SysMethods();
            }
        }
        return m_ins;
    }


    @Override
    protected String getHttpUrl() {
        return "druggist/";
    }

    private SysService initService() {
        // Creates a fresh SysService proxy on every request instead of keeping one.
        return getRetrofit().create(SysService.class);
    }

    public void login(Subscriber<DruggistBean> subscriber, String username, String password, String registrationID) {
        Observable observable = initService().login(new LoginParams(username, password, registrationID));
        toSubscribe(observable, subscriber);
    }


    public void findByShopId(Subscriber<List<CustomBean>> subscriber, int pageNo, String keyword) {
        // The shop id is read from the DataCenter singleton at call time, not passed by the
        // caller, so the request uses whatever shop DataCenter holds at that moment.
        Observable observable = initService().findByShopId(new MedicalParams(DataCenter.getInstance().getShopId(), pageNo, keyword));
        toSubscribe(observable, subscriber);
    }

    public void saveUser(Subscriber<String> subscriber,CreateUserParams params) {
        Observable observable = initService().saveUser(params);
        toSubscribe(observable, subscriber);
    }


    public void updateByUserId(Subscriber<String> subscriber, String avatar, String name, int id) {
        Observable observable = initService().updateByUserId(new UpadteUserParams(avatar, name, id));
        toSubscribe(observable, subscriber);
    }


    public void findUserByPhone(Subscriber<UserBean> subscriber, String phone) {
        Observable observable = initService().findUserByPhone(new FindUserParams(phone));
        toSubscribe(observable, subscriber);
    }


}
