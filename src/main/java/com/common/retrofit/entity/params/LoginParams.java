/*
 * Login and register body: the phone number as username, the password and the push registration
 * ID, all Strings set once by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 登录参数; also the register body.
 */
public class LoginParams {

    /**
     * 手机号
     **/
    private String username;

    /**
     * 密码
     **/
    private String password;

    /**
     * 极光推送注册ID
     **/
    private String registrationID;

    public LoginParams(String username, String password, String registrationID) {
        this.username = username;
        this.password = password;
        this.registrationID = registrationID;
    }
}
