package com.common.retrofit.entity.params;

public class UpadteUserParams {

    /**
     * 头像
     **/
    private String avatar;

    /**
     * 昵称
     ***/
    private String nikeName;

    private int appUserId;

    /**
     * Leaves nikeName null. Use the three-argument form to change the nickname.
     */
    public UpadteUserParams(String avatar, int appUserId) {
        this.avatar = avatar;
        this.appUserId = appUserId;
    }

    public UpadteUserParams(String avatar, String nikeName, int appUserId) {
        this.avatar = avatar;
        this.nikeName = nikeName;
        this.appUserId = appUserId;
    }
}
