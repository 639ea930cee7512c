/*
 * Describes one medicine line of a quick order, filled through setters and held in a
 * GoodsInOrderBean's medicine list.
 */
package com.common.retrofit.entity.result;

/**
 * 快速下单: one medicine line of an order.
 */
public class MedicineInOrderBean {

    /**
     * 数量
     **/
    private int num;
    /**
     * 药品ID
     **/
    private String medicineId;
    /**
     * 单价
     **/
    private String price;
    /**
     * 图片
     **/
    private String pic;
    /**
     * 规格
     **/
    private String special;
    /**
     * 药品名
     **/
    private String name;

    /**
     * A count of units; nothing here checks that it is positive.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    /**
     * The unit price is held as text, unlike the shop's float totalPrice, so the caller converts
     * between the two.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setName(String name) {
        this.name = name;
    }
}
