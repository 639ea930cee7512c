/*
 * Body for moving an order to a new status; both values are ints, e.g. status 4 for completed.
 */
package com.common.retrofit.entity.params;

/**
 * 订单状态修改.
 */
public class OrderTypeIdParams {

    /**
     * 订单ID
     **/
    private int orderId;

    /**
     * 目标状态, 4 = 已完成
     **/
    private int status;

    public OrderTypeIdParams(int orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }
}
