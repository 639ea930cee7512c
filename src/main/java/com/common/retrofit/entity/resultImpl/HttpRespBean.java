package com.common.retrofit.entity.resultImpl;

/**
 * The envelope of every server answer: {"code": int, "msg": String, "data": T}. Code 200 means
 * success; any other code is a failure described by msg.
 */
public class HttpRespBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
