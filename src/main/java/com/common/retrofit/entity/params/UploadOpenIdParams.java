/*
 * Body carrying the WeChat openId to bind to the account, as one String.
 */
package com.common.retrofit.entity.params;

/**
 * 绑定微信openId.
 */
public class UploadOpenIdParams {

    /**
     * 微信openId
     **/
    private String openId;

    public UploadOpenIdParams(String openId) {
        this.openId = openId;
    }
}
