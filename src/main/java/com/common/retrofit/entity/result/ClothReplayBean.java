package com.common.retrofit.entity.result;

/**
 * 评论回复. Only the nested type is used, by QuestionContract.View.update2AddComment.
 */
public class ClothReplayBean {

    /**
     * One reply.
     */
    public static class RepayEntity {
    }
}
