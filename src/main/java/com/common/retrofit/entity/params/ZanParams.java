/*
 * Body for a like: the news ID as a String (where NewsIdParams uses an int), a type string and an
 * int like type.
 */
package com.common.retrofit.entity.params;

/**
 * 点赞.
 */
public class ZanParams {

    /**
     * 资讯ID
     **/
    private String newsId;

    /**
     * 类型
     **/
    private String type;

    /**
     * 点赞类型
     **/
    private int ziType;

    public ZanParams(String newsId, String type, int ziType) {
        this.newsId = newsId;
        this.type = type;
        this.ziType = ziType;
    }
}
