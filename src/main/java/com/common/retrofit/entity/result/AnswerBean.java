/*
 * Read-only item of the consultation list. Its fields have getters but no setters, so they can get
 * their values only by reflection, as from a JSON parser.
 */
package com.common.retrofit.entity.result;

/**
 * 问诊列表项.
 */
public class AnswerBean {

    /**
     * 标题
     **/
    private String title;
    /**
     * 内容
     **/
    private String text;
    /**
     * 提问者
     **/
    private String name;
    /**
     * 创建时间 (ms)
     **/
    private long created;
    /**
     * 回复数
     **/
    private int commentCount;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    /**
     * Creation time in milliseconds as a long, 0 if never assigned.
     */
    public long getCreated() {
        return created;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
