package com.common.retrofit.base;

/**
 * A failure answered by the server: the envelope's code was not 200. Carries the server's message
 * and code.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
