/*
 * Request body for a verification code, holding the target number and a numeric send type, both
 * fixed at construction.
 */
package com.common.retrofit.entity.params;

public class SmsParams {

    /**
     * 发送验证码的手机号
     **/
    private String username;
    /**
     * 发送验证码类型(1:手机注册获取验证码,2:手机找回密码获取验证码)
     **/
    private int sendType;

    public SmsParams(String username, int sendType) {
        this.username = username;
        this.sendType = sendType;
    }
}
