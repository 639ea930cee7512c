/*
 * Issues member money requests: a parameterless moneyToMain call, a shop balance lookup, a paged
 * record list, a commission cash request and an openID upload. All calls go through a SysService
 * proxy built per request from the inherited Retrofit instance. Each Observable reaches the
 * caller's Subscriber through toSubscribe. Only findMoneyByShop reads DataCenter, taking the shop
 * ID at call time.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.CashCommissionParams;
import com.common.retrofit.entity.params.ListParams;
import com.common.retrofit.entity.params.PlatformIdParams;
import com.common.retrofit.entity.params.UploadOpenIdParams;
import com.common.retrofit.entity.result.CommissionBean;
import com.common.retrofit.entity.result.RecordBean;
import com.common.retrofit.entity.result.UserMoneyBean;
import com.common.retrofit.service.SysService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MemberMethods extends BaseMethods {
    private static volatile MemberMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "appmember/";
    }

    /**
     * Lazily creates the one instance under the class lock; volatile ensures other threads see it
     * fully built.
     */
    public static MemberMethods getInstance() {
        if (m_ins == null) {
            synchronized (MemberMethods.class) {
                if (m_ins == null) {
                    m_ins = new MemberMethods();
                }
            }
        }
        return m_ins;
    }

    private SysService initService() {
        return getRetrofit().create(SysService.class);
    }

    public void moneyToMain(Subscriber<String> subscriber) {
        // Sends no parameters, so nothing in this call names the member or the shop.
        // getCashCommissionMoneyRecord sends only the page number.
        Observable observable = initService().moneyToMain();
        toSubscribe(observable, subscriber);
    }


    /////////////////////////////////////////////////////////////////////////
    // 上传微信openID
    ////////////////////////////////////////////////////////////////////////

    public void uploadOpenId(Subscriber<String> subscriber, String openId) {
        // The openId is passed unchanged; this method neither obtains it nor checks it for null or
        // empty.
        Observable observable = initService().uploadOpenId(new UploadOpenIdParams(openId));
        toSubscribe(observable, subscriber);
    }


    public void findMoneyByShop(Subscriber<UserMoneyBean> subscriber) {
        // The current shop ID from DataCenter is sent inside PlatformIdParams, the only use of
        // DataCenter in this class.
        Observable observable = initService().findMoneyByShop(new PlatformIdParams(DataCenter.getInstance().getShopId()));
        toSubscribe(observable, subscriber);
    }


    public void getCashCommissionMoneyRecord(Subscriber<List<RecordBean>> subscriber, int pageNo) {
        // ListParams holds just pageNo, so page 1 and page 2 requests differ only in that number.
        Observable observable = initService().getCashCommissionMoneyRecord(new ListParams(pageNo));
        toSubscribe(observable, subscriber);
    }

    public void getCommissionCashMoney(Subscriber<CommissionBean> subscriber, CashCommissionParams cashCommissionParams) {
        // The caller builds CashCommissionParams completely, and it goes out without a BaseParams
        // wrapper.
        Observable observable = initService().getCashCommissionMoney(cashCommissionParams);
        toSubscribe(observable, subscriber);
    }


}
