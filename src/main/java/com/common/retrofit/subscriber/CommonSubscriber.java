/*
 * Bridges an RxJava subscription to a SubscriberListener: each item goes to listener.onNext, and
 * any error becomes onError with a message and a code. ApiException failures keep their own
 * message and code. Other failures are logged and turned by describe into a fixed message with
 * code -1. With a null listener, results and errors are dropped.
 */
package com.common.retrofit.subscriber;

import android.util.Log;

import com.common.retrofit.base.ApiException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber that forwards a request's result to a SubscriberListener and turns every failure
 * into onError(message, code).
 */
public class CommonSubscriber<T> extends Subscriber<T> {
    /**
     * May be null; every callback checks it first.
     */
    private final SubscriberListener<T> listener;

    public CommonSubscriber(SubscriberListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    /**
     * Nothing to report on completion, so listeners get no separate end signal.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * A server failure keeps its message and code; anything else gets a readable message and -1.
     */
    @Override
    public void onError(Throwable e) {
        if (listener == null) {
            return;
        }
        if (e instanceof ApiException) {
            listener.onError(e.getMessage(), ((ApiException) e).getCode());
        } else {
            // Only non-server failures are logged, together with their stack trace.
            Log.w("CommonSubscriber", "request failed", e);
            listener.onError(describe(e), -1);
        }
    }

    /**
     * Order matters: the timeout, connect, unknown-host and malformed-JSON exceptions are all
     * IOExceptions, so they must be tested before the IOException fallback. For example, a timeout
     * gives the timeout message, not the generic network one.
     */
    private static String describe(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查您的网络";
        }
        if (e instanceof HttpException) {
            // Carries the HTTP status; for example, a 500 response reads 服务器错误(500).
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络请求失败";
        }
        // Anything else, such as a runtime exception thrown while handling the response, gets the
        // generic message.
        return "请求失败";
    }
}
