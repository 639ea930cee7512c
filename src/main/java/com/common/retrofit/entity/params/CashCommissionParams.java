/*
 * Body for withdrawing commission, built once by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 佣金提现参数.
 */
public class CashCommissionParams {

    /**
     * 提现金额
     **/
    private String money;

    /**
     * 支付宝账号, empty for WeChat
     **/
    private String alipayAccount;

    /**
     * 0 = 支付宝, 1 = 微信
     **/
    private String accountType;

    /**
     * Every value is a String stored as given, so the amount is kept as typed, e.g. "12.50",
     * without parsing.
     */
    public CashCommissionParams(String money, String alipayAccount, String accountType) {
        this.money = money;
        this.alipayAccount = alipayAccount;
        this.accountType = accountType;
    }
}
