/*
 * Builds one shop's share of a quick order through setters only, holding its delivery choice, fee,
 * remarks, total price and the MedicineInOrderBean lines; no getters exist, so code sets the
 * fields but never reads them back.
 */
package com.common.retrofit.entity.result;

import java.util.List;

/**
 * 快速下单: the goods of one shop in an order.
 */
public class GoodsInOrderBean {

    /**
     * 药铺ID
     **/
    private String shopId;
    /**
     * 配送方式
     **/
    private String expressType;
    /**
     * 运费
     **/
    private String fee;
    /**
     * 备注
     **/
    private String remarks;
    /**
     * 总价
     **/
    private float totalPrice;
    /**
     * 药品列表
     **/
    private List<MedicineInOrderBean> medicine;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    /**
     * The fee is held as text while totalPrice is a float, so callers format the fee themselves.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this order.
     */
    public void setMedicine(List<MedicineInOrderBean> medicine) {
        this.medicine = medicine;
    }
}
