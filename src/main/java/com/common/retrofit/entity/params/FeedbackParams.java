/*
 * Body carrying the feedback text as its single String field.
 */
package com.common.retrofit.entity.params;

/**
 * 意见反馈.
 */
public class FeedbackParams {

    /**
     * 反馈内容
     **/
    private String content;

    public FeedbackParams(String content) {
        this.content = content;
    }
}
