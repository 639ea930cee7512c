/*
 * Pairs a platform id with a money amount as a plain holder whose getters and setters read and
 * write the two fields directly.
 */
package com.common.retrofit.entity.result;

public class UserMoneyBean {

    private int platformId;
    private double money;

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPlatformId() {
        return platformId;
    }

    public double getMoney() {
        return money;
    }
}
