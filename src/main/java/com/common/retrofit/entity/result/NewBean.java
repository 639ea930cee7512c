package com.common.retrofit.entity.result;

/**
 * 聊天对方的资料 (nickname and avatar). The fields are public: the chat list reads them directly.
 */
public class NewBean {

    /**
     * 昵称
     **/
    public String nikeName;
    /**
     * 头像地址
     **/
    public String avatar;

    /**
     * For Gson.
     */
    public NewBean() {
    }

    public NewBean(String nikeName, String avatar) {
        this.nikeName = nikeName;
        this.avatar = avatar;
    }
}
