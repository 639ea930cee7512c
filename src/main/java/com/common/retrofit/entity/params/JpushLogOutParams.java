/*
 * Body sent at logout to unregister push, carrying only the client type.
 */
package com.common.retrofit.entity.params;

/**
 * 退出登录时注销推送.
 */
public class JpushLogOutParams {

    /**
     * 用户端类型, 2 = 药师端
     **/
    private int type;

    public JpushLogOutParams(int type) {
        this.type = type;
    }
}
