/*
 * Body for posting a comment on the object with the given int id; the content and type Strings are
 * stored as given.
 */
package com.common.retrofit.entity.params;

/**
 * 评论.
 */
public class CommentParams {

    /**
     * 被评论对象ID
     **/
    private int id;

    /**
     * 评论内容
     **/
    private String content;

    /**
     * 类型
     **/
    private String type;

    public CommentParams(int id, String content, String type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }
}
