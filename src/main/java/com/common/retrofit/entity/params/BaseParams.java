package com.common.retrofit.entity.params;

/**
 * Wraps a request body as {"data": ..., "pageNo": "..."}. pageNo is left out of the JSON when
 * it is not given.
 */
public class BaseParams<T> {

    /**
     * 请求内容
     **/
    private T data;
    /**
     * 当前页, as a String
     **/
    private String pageNo;

    public BaseParams(T data) {
        this.data = data;
    }

    public BaseParams(T data, String pageNo) {
        this.data = data;
        this.pageNo = pageNo;
    }
}
