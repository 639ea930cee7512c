package com.common.retrofit.entity.params;

/**
 * 查询用户资料 (by chat user name).
 */
public class NewtParams {

    /**
     * 对方环信用户名
     **/
    private String to;

    public NewtParams(String to) {
        this.to = to;
    }
}
