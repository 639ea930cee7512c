/*
 * Handles shop orders: a paged, status-filtered list for the shop held in DataCenter, plus detail,
 * delete, cancel and remind calls. Those four each send only an order ID in OrderIdParams. Every
 * call builds a GoodsService proxy from the inherited Retrofit instance and passes the Observable
 * and the caller's Subscriber to toSubscribe. The class is a singleton created on first use.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.OrderIdParams;
import com.common.retrofit.entity.params.OrderParams;
import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.retrofit.service.GoodsService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ShopMethods extends BaseMethods {
    private static volatile ShopMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "shopOrder/";
    }

    /**
     * Double-checked locking on the volatile field guarantees a single instance across threads.
     */
    public static ShopMethods getInstance() {
        if (m_ins == null) {
            synchronized (ShopMethods.class) {
                if (m_ins == null) {
                    m_ins = new ShopMethods();
                }
            }
        }
        return m_ins;
    }

    private GoodsService initService() {
        // Uses the same service interface as GoodsMethods, paired here with the "shopOrder/"
        // string from getHttpUrl.
        return getRetrofit().create(GoodsService.class);
    }


    /**
     * 按订单状态获取当前平台的订单列表
     *
     * @param pageNo 页码
     * @param status 订单状态
     */
    public void findOrderListByStatus(Subscriber<List<MyAllOrderBean>> subscriber, int pageNo, int status) {
        // OrderParams takes pageNo first, then the DataCenter shop ID, then status. Swapping the
        // two int parameters would still compile.
        Observable observable = initService().findOrderListByStatus(new OrderParams(pageNo, DataCenter.getInstance().getShopId(), status));
        toSubscribe(observable, subscriber);

    }

    /**
     * 查询订单详情
     *
     * @param orderId 订单ID
     */
    public void findOrderDetailById(Subscriber<MyAllOrderBean> subscriber, int orderId) {
        // Detail, delete, cancel and remind all send the same OrderIdParams shape, and only the
        // service method picks the action. A wrong ID passed to delete or cancel is therefore not
        // caught here.
        Observable observable = initService().findOrderDetailById(new OrderIdParams(orderId));
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除订单
     *
     * @param id 订单ID
     */
    public void deleteOrderById(Subscriber<String> subscriber, int id) {
        Observable observable = initService().deleteOrderById(new OrderIdParams(id));
        toSubscribe(observable, subscriber);

    }

    /**
     * 取消订单
     *
     * @param shopOrderId 订单ID
     */
    public void cancelOrderById(Subscriber<String> subscriber, int shopOrderId) {
        // shopOrderId goes into the same OrderIdParams as orderId does in the other calls; no
        // separate field is used.
        Observable observable = initService().cancelOrderById(new OrderIdParams(shopOrderId));
        toSubscribe(observable, subscriber);
    }

    /**
     * 订单提醒
     *
     * @param orderId 订单ID
     */
    public void remind(Subscriber<String> subscriber, int orderId) {
        // Sends the order ID only; the subscriber receives the String result.
        Observable observable = initService().remind(new OrderIdParams(orderId));
        toSubscribe(observable, subscriber);

    }


}
