/*
 * Read-only holder for one category's exam statistics: its name, how many questions it had, and
 * how many were answered correctly.
 */
package com.common.retrofit.entity.result;

/**
 * 考试统计.
 */
public class ExamStaticsBean {

    /**
     * 分类名
     **/
    private String name;
    /**
     * 题数
     **/
    private int total;
    /**
     * 答对数
     **/
    private int right;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getRight() {
        return right;
    }
}
