/*
 * Body naming one question by int ID plus a type string, fixed at construction.
 */
package com.common.retrofit.entity.params;

/**
 * 问题ID.
 */
public class QuestionIdParams {

    /**
     * 问题ID
     **/
    private int id;

    /**
     * 类型
     **/
    private String type;

    public QuestionIdParams(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
