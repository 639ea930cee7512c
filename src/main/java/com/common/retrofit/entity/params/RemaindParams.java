/*
 * Request body for a reminder about an order. Phone, person name, order number and shop name are
 * each filled through a setter, and no getters exist.
 */
package com.common.retrofit.entity.params;

/**
 * 微信提醒
 */
public class RemaindParams {

    /**
     * 手机号--订单
     **/
    private String phone;
    /**
     * 人员名字--订单
     **/
    private String rname;
    /**
     * 订单号--订单
     **/
    private String orderNo;
    /**
     * 药店--订单
     **/
    private String shopName;


    /**
     * Any field whose setter is not called stays null.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
