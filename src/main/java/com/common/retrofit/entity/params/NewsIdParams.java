/*
 * Body naming one news item by int ID plus a type string, fixed at construction.
 */
package com.common.retrofit.entity.params;

/**
 * 资讯ID.
 */
public class NewsIdParams {

    /**
     * 资讯ID
     **/
    private int newsId;

    /**
     * 类型
     **/
    private String type;

    public NewsIdParams(int newsId, String type) {
        this.newsId = newsId;
        this.type = type;
    }
}
