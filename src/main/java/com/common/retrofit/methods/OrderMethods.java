/*
 * Lazily created singleton for order changes. updateOrderEnd marks an order as picked up, and
 * quickMakeOrder submits a retail order built by the caller. Both hand the Observable to
 * toSubscribe with a String result.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.OrderTypeIdParams;
import com.common.retrofit.entity.params.QuickOrderParams;
import com.common.retrofit.service.GoodsService;

import rx.Observable;
import rx.Subscriber;

/**
 * Handles order changes under "shopOrder/" through GoodsService.
 */
public class OrderMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile OrderMethods m_ins = null;

    public static OrderMethods getInstance() {
        if (m_ins == null) {
            synchronized (OrderMethods.class) {
                if (m_ins == null)
                    m_ins = new OrderMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "shopOrder/";
    }

    private GoodsService initService() {
        return getRetrofit().create(GoodsService.class);
    }

    /**
     * 确认取货: moves the order to status 4 (已完成).
     *
     * @param orderId 订单ID
     */
    public void updateOrderEnd(Subscriber<String> subscriber, int orderId) {
        // The status is fixed at 4, so this call can only complete an order; for example, orderId
        // 12 sends order 12 with status 4.
        Observable observable = initService().updateOrderEnd(new OrderTypeIdParams(orderId, 4));
        toSubscribe(observable, subscriber);
    }

    /**
     * 快速零售下单
     *
     * @param params 订单内容
     */
    public void quickMakeOrder(Subscriber<String> subscriber, QuickOrderParams params) {
        // The caller's QuickOrderParams is sent as given.
        Observable observable = initService().quickMakeUserOrder(params);
        toSubscribe(observable, subscriber);
    }
}
