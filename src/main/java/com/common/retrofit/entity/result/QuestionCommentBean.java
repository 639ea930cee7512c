/*
 * Holds the reply type of a question's comments; the outer class has no fields. ReplysEntity pairs
 * the person who answers with the person being answered, and adds the comment id and the reply
 * text. Every field is written through a setter and none has a getter, so code only fills it.
 */
package com.common.retrofit.entity.result;

/**
 * 问题的评论. Only the nested reply type is used: the presenter builds a ReplysEntity locally
 * after an answer has been saved.
 */
public class QuestionCommentBean {

    /**
     * 回复
     */
    public static class ReplysEntity {

        /**
         * 被回复的评论ID
         **/
        private int commentId;
        /**
         * 被回复者昵称
         **/
        private String answeredName;
        /**
         * 被回复者ID
         **/
        private String answeredId;
        /**
         * 被回复者类型
         **/
        private String answeredType;
        /**
         * 回复者ID
         **/
        private String replyerId;
        /**
         * 回复者昵称
         **/
        private String replyerName;
        /**
         * 回复者类型
         **/
        private String replyerType;
        /**
         * 回复内容
         **/
        private String text;

        /**
         * An int id of the comment being answered, whereas the person ids below are strings.
         */
        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setAnsweredName(String answeredName) {
            this.answeredName = answeredName;
        }

        /**
         * The id, name and type setters come in matching pairs for both sides, and each side needs
         * all three set.
         */
        public void setAnsweredId(String answeredId) {
            this.answeredId = answeredId;
        }

        public void setAnsweredType(String answeredType) {
            this.answeredType = answeredType;
        }

        /**
         * The replier fields mirror the answered fields; filling only one side leaves the other
         * null.
         */
        public void setReplyerId(String replyerId) {
            this.replyerId = replyerId;
        }

        public void setReplyerName(String replyerName) {
            this.replyerName = replyerName;
        }

        public void setReplyerType(String replyerType) {
            this.replyerType = replyerType;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
