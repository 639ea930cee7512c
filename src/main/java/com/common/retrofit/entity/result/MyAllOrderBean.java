/*
 * Holds one order: shop, status, address parts, money totals, integral, buyer contact and a list
 * of MyGoodsBean lines. Most members are plain get/set pairs. getAddress builds a single string
 * from four address fields, and getFee turns the fee into display text while getFeePrice keeps the
 * number.
 */
package com.common.retrofit.entity.result;

import com.common.utils.StringUtils;

import java.util.List;

public class MyAllOrderBean {

    private String shopName;
    private int status;
    private String rname;
    private String province;
    private String city;
    private String county;
    private String address;
    private double totalMoney;
    private int integral;
    private String orderNo;
    private long createTime;
    /**
     * The list is stored and returned by reference, and it stays null until setGoods is called.
     */
    private List<MyGoodsBean> goods;

    private int orderId;//订单ID
    private int fee;//配送费用
    private double totalPrice;

    private int uid;
    private String nickName;//姓名
    private String phone;//手机号
    /**
     * remarks is public as well as having accessors, so other code can change it directly.
     */
    public String remarks;

    public String getShopName() {
        return StringUtils.nullToStr(shopName);
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGoods(List<MyGoodsBean> goods) {
        this.goods = goods;
    }

    public int getStatus() {
        return status;
    }

    public String getRname() {
        return rname;
    }

    public String getProvince() {
        return StringUtils.nullToStr(province);
    }

    public String getCity() {
        return StringUtils.nullToStr(city);
    }

    public String getCounty() {
        return StringUtils.nullToStr(county);
    }

    public String getAddress() {
        // Joins province, city, county and address with no separators, each passed through
        // StringUtils.nullToStr. For example, "Zhejiang", "Hangzhou", "Xihu" and "No.1 Road" give
        // "ZhejiangHangzhouXihuNo.1 Road". setAddress stores only the last part, so this getter
        // does not return what setAddress was given.
        return getProvince() + getCity() + getCounty() + StringUtils.nullToStr(address);
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getIntegral() {
        return integral;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<MyGoodsBean> getGoods() {
        return goods;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }


    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getFee() {
        // A fee of 0 gives an empty string. Any other value, such as 8, gives "(含运费￥8)".
        return fee == 0 ? "" : "(含运费￥" + fee + ")";
    }

    /**
     * Use this one for arithmetic, because getFee returns text rather than the amount.
     */
    public int getFeePrice() {
        return fee;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
