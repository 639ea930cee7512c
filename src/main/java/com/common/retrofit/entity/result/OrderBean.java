/*
 * Holds one order record as plain fields with setters and getters, where each getter reads only
 * its own field and no method depends on another or on call order. Most String getters pass the
 * stored value through StringUtils.nullToStr, or nullToStr0 for jiedan_num and select_mytype, so
 * callers get a normalized value rather than the raw field. getType and the int and double getters
 * return fields unchanged. select_type is stored as text but read back as an int, and getNickname
 * substitutes a fixed label when the name is empty.
 */
package com.common.retrofit.entity.result;

import com.common.utils.StringUtils;

public class OrderBean {

    /**
     * Like status, yyzz_status, order_master and order_type, this int is returned exactly as
     * stored, so it reads as Java's default 0 when never set.
     */
    private int can_type;
    private String sprovince;
    private String scity;
    private String scounty;
    /**
     * Returned unchanged by getDistance, with no rounding or formatting applied in this class.
     */
    private double distance;
    private String eprovince;
    private String ecity;
    private String ecounty;
    private String car_idnum;
    private String start_time;
    private String end_time;
    private String goods_type;
    private String goods_name;
    private String car_weight;
    private String car_weight_unit;
    private String weight;
    private String car_type;
    private String car_long;
    private String car_num;
    private String car;
    private String car_volume;
    private String contact;
    private String phone;
    private String word;
    private String createtime;
    private String nickname;
    private String face;
    private int status;
    private int yyzz_status;
    private String order_no;
    private String start_address;
    private String end_address;
    private String goods_need_num;
    private String type;
    private int order_master;
    private int order_type;
    /**
     * Kept as a String even though getSelect_type returns an int; the setter stores any text and
     * parsing is deferred until the value is read.
     */
    private String select_type;
    private String select_mytype;
    /**
     * This and select_mytype are the only fields whose getters use nullToStr0 rather than
     * nullToStr.
     */
    private String jiedan_num;

    public String getJiedan_num() {
        // Uses nullToStr0 instead of nullToStr, so its normalization can differ from the address
        // and name getters below.
        return StringUtils.nullToStr0(jiedan_num);
    }

    public void setJiedan_num(String jiedan_num) {
        this.jiedan_num = jiedan_num;
    }

    public String getSelect_mytype() {
        // Same nullToStr0 handling as getJiedan_num, unlike the integer-valued getSelect_type,
        // which reads a different field.
        return StringUtils.nullToStr0(select_mytype);
    }

    public void setSelect_mytype(String select_mytype) {
        this.select_mytype = select_mytype;
    }

    public String getStart_address() {
        return StringUtils.nullToStr(start_address);
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return StringUtils.nullToStr(end_address);
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getGoods_need_num() {
        return StringUtils.nullToStr(goods_need_num);
    }

    public void setGoods_need_num(String goods_need_num) {
        this.goods_need_num = goods_need_num;
    }

    public String getType() {
        // Returns the raw field without StringUtils normalization, so unlike its String neighbours
        // it can hand back null when type was never set.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder_master() {
        return order_master;
    }

    public void setOrder_master(int order_master) {
        this.order_master = order_master;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getSelect_type() {
        // Parses only when StringUtils.isNumber accepts the text; for example "3" yields 3, while
        // text that isNumber rejects, such as "abc", yields the fallback 1. The Integer from
        // valueOf is unboxed to the int return type.
        return StringUtils.isNumber(select_type) ? Integer.valueOf(select_type) : 1;
    }

    public int getCan_type() {
        return can_type;
    }

    public void setCan_type(int can_type) {
        this.can_type = can_type;
    }

    /**
     * Performs no validation; whether the text is numeric is decided only at read time in
     * getSelect_type.
     */
    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setSprovince(String sprovince) {
        this.sprovince = sprovince;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public void setScounty(String scounty) {
        this.scounty = scounty;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEprovince(String eprovince) {
        this.eprovince = eprovince;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public void setEcounty(String ecounty) {
        this.ecounty = ecounty;
    }

    public void setCar_idnum(String car_idnum) {
        this.car_idnum = car_idnum;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setCar_weight(String car_weight) {
        this.car_weight = car_weight;
    }

    public void setCar_weight_unit(String car_weight_unit) {
        this.car_weight_unit = car_weight_unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCar_long(String car_long) {
        this.car_long = car_long;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCar_volume(String car_volume) {
        this.car_volume = car_volume;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setYyzz_status(int yyzz_status) {
        this.yyzz_status = yyzz_status;
    }

    public String getOrder_no() {
        // Like the other location, vehicle and contact getters below, this normalizes a missing
        // value through nullToStr, so callers can concatenate or display the result without their
        // own null checks.
        return StringUtils.nullToStr(order_no);
    }

    public String getSprovince() {
        return StringUtils.nullToStr(sprovince);
    }

    public String getScity() {
        return StringUtils.nullToStr(scity);
    }

    public String getScounty() {
        return StringUtils.nullToStr(scounty);
    }

    /**
     * Plain double read; getDistance and the int getters are the only getters here that bypass
     * StringUtils.
     */
    public double getDistance() {
        return distance;
    }

    public String getEprovince() {
        return StringUtils.nullToStr(eprovince);
    }

    public String getEcity() {
        return StringUtils.nullToStr(ecity);
    }

    public String getEcounty() {
        return StringUtils.nullToStr(ecounty);
    }

    public String getCar_idnum() {
        return StringUtils.nullToStr(car_idnum);
    }

    public String getStart_time() {
        return StringUtils.nullToStr(start_time);
    }

    public String getEnd_time() {
        return StringUtils.nullToStr(end_time);
    }

    public String getGoods_type() {
        return StringUtils.nullToStr(goods_type);
    }

    public String getGoods_name() {
        return StringUtils.nullToStr(goods_name);
    }

    public String getCar_weight() {
        return StringUtils.nullToStr(car_weight);
    }

    public String getCar_weight_unit() {
        return StringUtils.nullToStr(car_weight_unit);
    }

    public String getWeight() {
        return StringUtils.nullToStr(weight);
    }

    public String getCar_type() {
        return StringUtils.nullToStr(car_type);
    }

    public String getCar_long() {
        return StringUtils.nullToStr(car_long);
    }

    public String getCar_num() {
        return StringUtils.nullToStr(car_num);
    }

    public String getCar() {
        return StringUtils.nullToStr(car);
    }

    public String getCar_volume() {
        return StringUtils.nullToStr(car_volume);
    }

    public String getContact() {
        return StringUtils.nullToStr(contact);
    }

    public String getPhone() {
        return StringUtils.nullToStr(phone);
    }

    public String getWord() {
        return StringUtils.nullToStr(word);
    }

    public String getCreatetime() {
        return StringUtils.nullToStr(createtime);
    }

    public String getNickname() {
        // When StringUtils.isEmpty reports the nickname empty, the fixed label "全国物流" is returned
        // instead of the stored value; otherwise the name goes through nullToStr like the other
        // text fields.
        return StringUtils.isEmpty(nickname) ? "全国物流" : StringUtils.nullToStr(nickname);
    }

    public String getFace() {
        // Normalized through nullToStr like the other text getters.
        return StringUtils.nullToStr(face);
    }

    public int getStatus() {
        // Returned as stored; any meaning of particular status codes is applied by callers, not
        // here.
        return status;
    }

    public int getYyzz_status() {
        // Returned as stored, with the same default 0 when the field is never set.
        return yyzz_status;
    }
}
