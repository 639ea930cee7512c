package com.welrara.medicationbiz.mine.question.zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Local circle-zone answer: msg holds the list of items.
 */
public class Result {
    private Msg msg = new Msg();

    public Msg getMsg() {
        return msg;
    }

    /**
     * The payload of a Result; its list is never null.
     */
    public static class Msg {
        private List<Object> list = new ArrayList<>();

        public List<Object> getList() {
            return list;
        }
    }
}
