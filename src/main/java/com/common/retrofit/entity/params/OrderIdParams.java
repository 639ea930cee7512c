/*
 * Request body holding a single order id fixed by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 订单详情
 */
public class OrderIdParams {

    private int orderId;

    public OrderIdParams(int orderId) {
        this.orderId = orderId;
    }
}
