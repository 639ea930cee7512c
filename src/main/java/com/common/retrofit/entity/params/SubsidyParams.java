/*
 * Mutable request body for submitting a subsidy, filled through setters only. It carries the
 * amount as text, user id, shop id, verification code, real name and phone.
 */
package com.common.retrofit.entity.params;

/**
 * 补贴提交
 */
public class SubsidyParams {

    /**
     * 补贴金额
     **/
    private String money;
    /**
     * 用户的用户userId
     **/
    private int userId;
    /**
     * 店铺ID
     **/
    private int shopId;

    /**
     * 验证码
     **/
    private String validateCode;

    /**
     * 真实姓名
     **/
    private String realName;

    /**
     * 手机号
     **/
    private String phone;

    /**
     * Any field whose setter is never called stays null for the strings or 0 for the two ids.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
