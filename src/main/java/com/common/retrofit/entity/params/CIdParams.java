/*
 * Body for the help-centre or system-message list, paged by an int page number.
 */
package com.common.retrofit.entity.params;

/**
 * 帮助/系统消息列表.
 */
public class CIdParams {

    /**
     * 0 = 帮助中心, 1 = 系统消息
     **/
    private int type;
    private int pageNo;

    public CIdParams(int type, int pageNo) {
        this.type = type;
        this.pageNo = pageNo;
    }
}
