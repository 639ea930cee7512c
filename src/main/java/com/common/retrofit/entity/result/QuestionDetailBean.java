package com.common.retrofit.entity.result;

/**
 * 问题详情.
 */
public class QuestionDetailBean {

    /**
     * 问题ID
     **/
    private int id;
    /**
     * 标题
     **/
    private String title;
    /**
     * 内容
     **/
    private String text;
}
