/*
 * Mutable request body for a quick order. It holds a user id, a list of GoodsInOrderBean items and
 * an address id, each with a getter and a setter.
 */
package com.common.retrofit.entity.params;

import com.common.retrofit.entity.result.GoodsInOrderBean;

import java.util.List;

/**
 * 快速下单
 */
public class QuickOrderParams {

    /**
     * 用户id
     **/
    private String appUserId;
    /**
     * 商品信息列表
     **/
    private List<GoodsInOrderBean> goods;

    /**
     * Stays 0 until setAppUserAddressId is called.
     */
    private int appUserAddressId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public List<GoodsInOrderBean> getGoods() {
        return goods;
    }

    /**
     * Keeps the reference given, so later changes to that list show through getGoods.
     */
    public void setGoods(List<GoodsInOrderBean> goods) {
        this.goods = goods;
    }

    public int getAppUserAddressId() {
        return appUserAddressId;
    }

    public void setAppUserAddressId(int appUserAddressId) {
        this.appUserAddressId = appUserAddressId;
    }
}
