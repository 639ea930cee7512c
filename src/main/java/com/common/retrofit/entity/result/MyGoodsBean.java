/*
 * Holds one goods line of an order: price, name, quantity, specification, shop name and picture,
 * each with a getter and a setter. Only getShopName and getPicture pass their field through
 * StringUtils.nullToStr. The other getters return the fields as stored, so goodsName and
 * specification can come back null.
 */
package com.common.retrofit.entity.result;

import com.common.utils.StringUtils;

public class MyGoodsBean {

    private double price;
    private String goodsName;
    private int num;
    private String specification;

    private String shopName;
    private String picture;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getPrice() {
        return price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getNum() {
        return num;
    }

    public String getSpecification() {
        return specification;
    }

    public String getShopName() {
        return StringUtils.nullToStr(shopName);
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPicture() {
        return StringUtils.nullToStr(picture);
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
