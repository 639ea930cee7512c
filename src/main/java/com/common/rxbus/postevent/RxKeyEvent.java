package com.common.rxbus.postevent;

/**
 * An event on the RxBus: a key naming what happened and an optional value.
 */
public class RxKeyEvent {
    private final String key;
    private final Object value;

    public RxKeyEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
