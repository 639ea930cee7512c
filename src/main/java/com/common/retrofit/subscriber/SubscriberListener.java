package com.common.retrofit.subscriber;

/**
 * Receives the outcome of one request: the unwrapped data, or a readable message with the
 * server's code (-1 when the request did not get an answer).
 */
public abstract class SubscriberListener<T> {

    public abstract void onNext(T t);

    public abstract void onError(String msg, int code);
}
