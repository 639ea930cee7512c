/*
 * Saves subsidy addresses, pages through them, and deletes one or all of them, through a
 * UserService proxy built from the inherited Retrofit instance. Only save takes a caller-built
 * params object. The list and single delete wrap an int, and deleteAll sends nothing.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.IDParams;
import com.common.retrofit.entity.params.ListParams;
import com.common.retrofit.entity.params.SubsidyParams;
import com.common.retrofit.entity.result.BalanceBean;
import com.common.retrofit.service.UserService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SubsidyMethods extends BaseMethods {
    private static volatile SubsidyMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "subsidy/";
    }

    /**
     * Lazily creates the instance; the second null check inside the lock prevents a duplicate when
     * threads race on first use.
     */
    public static SubsidyMethods getInstance() {
        if (m_ins == null) {
            synchronized (SubsidyMethods.class) {
                if (m_ins == null) {
                    m_ins = new SubsidyMethods();
                }
            }
        }
        return m_ins;
    }

    private UserService initService() {
        return getRetrofit().create(UserService.class);
    }

    /**
     * 保存补贴地址
     *
     * @param subscriber
     * @param subsidyParams 补贴地址信息
     */
    public void save(Subscriber<String> subscriber, SubsidyParams subsidyParams) {
        // SubsidyParams goes out unwrapped, with no BaseParams around it.
        Observable observable = initService().save(subsidyParams);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取补贴地址列表
     *
     * @param currentPageNo 当前页
     */
    public void findById(Subscriber<List<BalanceBean>> subscriber, int currentPageNo) {
        // ListParams carries only the page number; no user or subsidy ID is sent.
        Observable observable = initService().findById(new ListParams(currentPageNo));
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除补贴地址
     *
     * @param subsidyId 补贴地址ID
     */
    public void deleteBySubsidyId(Subscriber<String> subscriber, int subsidyId) {
        Observable observable = initService().deleteBySubsidyId(new IDParams(subsidyId));
        toSubscribe(observable, subscriber);
    }

    public void deleteAll(Subscriber<String> subscriber) {
        // No parameters are sent and no confirmation happens here, so each call issues the delete
        // at once.
        Observable observable = initService().deleteAll();
        toSubscribe(observable, subscriber);
    }
}
