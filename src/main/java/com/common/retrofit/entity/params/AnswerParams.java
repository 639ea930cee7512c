/*
 * Request body for answering a comment, built through setters rather than a constructor. Every
 * field is a String, so IDs and types are passed already as text, and a field never set stays
 * null.
 */
package com.common.retrofit.entity.params;

/**
 * 回答问题. All values are sent as Strings.
 */
public class AnswerParams {

    /**
     * 回答内容
     **/
    private String text;
    /**
     * 被回答的评论ID
     **/
    private String commentId;
    /**
     * 回答者类型
     **/
    private String replyerType;
    /**
     * 被回答者ID
     **/
    private String answeredId;
    /**
     * 被回答者类型
     **/
    private String answeredType;

    /**
     * Each setter stores its value unchecked, so null or empty text is not rejected here.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyerType(String replyerType) {
        this.replyerType = replyerType;
    }

    public void setAnsweredId(String answeredId) {
        this.answeredId = answeredId;
    }

    public void setAnsweredType(String answeredType) {
        this.answeredType = answeredType;
    }
}
