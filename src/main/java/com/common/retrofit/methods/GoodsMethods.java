/*
 * Manages a shop's goods: putting goods up, taking them down, looking one up by code, and paged
 * lists and name searches. Every method except upGoods takes the shop ID from DataCenter at call
 * time, so results follow whichever shop DataCenter holds when the request is made. Each builds a
 * GoodsService proxy from the inherited Retrofit instance and hands the Observable and the
 * caller's Subscriber to toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.DownGoodsParams;
import com.common.retrofit.entity.params.QRGoodsParams;
import com.common.retrofit.entity.params.ShopIdParams;
import com.common.retrofit.entity.params.UpGoodsParams;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.service.GoodsService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GoodsMethods extends BaseMethods {
    private static volatile GoodsMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "shopGoods/";
    }

    /**
     * The instance is created once, under the class lock, only if the volatile field is still null
     * after locking.
     */
    public static GoodsMethods getInstance() {
        if (m_ins == null) {
            synchronized (GoodsMethods.class) {
                if (m_ins == null) {
                    m_ins = new GoodsMethods();
                }
            }
        }
        return m_ins;
    }

    private GoodsService initService() {
        return getRetrofit().create(GoodsService.class);
    }

    public void upGoods(Subscriber<String> subscriber, UpGoodsParams params) {
        // The caller supplies the whole UpGoodsParams, so the shop it targets is whatever the
        // caller put in it, not DataCenter's value.
        Observable observable = initService().upGoods(params);
        toSubscribe(observable, subscriber);
    }

    public void downGoods(Subscriber<String> subscriber, int goodsId) {
        // Pairs the current shop ID with goodsId, so the request names both the shop and the item.
        Observable observable = initService().downGoods(new DownGoodsParams(DataCenter.getInstance().getShopId(), goodsId));
        toSubscribe(observable, subscriber);
    }

    public void searchGoodsByNo(Subscriber<MedicationBean> subscriber, String codeNo) {
        // Same lookup shape as DrugMethods.searchGoodsByNo, but sent through GoodsService with
        // QRGoodsParams.
        Observable observable = initService().searchGoodsByNo(new QRGoodsParams(DataCenter.getInstance().getShopId(), codeNo));
        toSubscribe(observable, subscriber);
    }

    public void findSaleListById(Subscriber<List<MedicationBean>> subscriber, int pageNo) {
        // This and the next two list calls send identical ShopIdParams (shop ID, pageNo). Only the
        // GoodsService method chooses between sale, down and all goods.
        Observable observable = initService().findSaleListById(new ShopIdParams(DataCenter.getInstance().getShopId(), pageNo));
        toSubscribe(observable, subscriber);
    }

    public void findDownListById(Subscriber<List<MedicationBean>> subscriber, int pageNo) {
        Observable observable = initService().findDownListById(new ShopIdParams(DataCenter.getInstance().getShopId(), pageNo));
        toSubscribe(observable, subscriber);
    }

    public void findListAllById(Subscriber<List<MedicationBean>> subscriber, int pageNo) {
        Observable observable = initService().findListAllById(new ShopIdParams(DataCenter.getInstance().getShopId(), pageNo));
        toSubscribe(observable, subscriber);
    }

    public void searchGoodsByName(Subscriber<List<MedicationBean>> subscriber, int pageNo, String goodName) {
        // Uses the three-argument ShopIdParams constructor to add the name filter;
        // searchSaleGoodsByName sends the same fields to a different endpoint.
        Observable observable = initService().searchGoodsByName(new ShopIdParams(DataCenter.getInstance().getShopId(), pageNo, goodName));
        toSubscribe(observable, subscriber);
    }

    public void searchSaleGoodsByName(Subscriber<List<MedicationBean>> subscriber, int pageNo, String goodName) {
        Observable observable = initService().searchSaleGoodsByName(new ShopIdParams(DataCenter.getInstance().getShopId(), pageNo, goodName));
        toSubscribe(observable, subscriber);
    }


}
