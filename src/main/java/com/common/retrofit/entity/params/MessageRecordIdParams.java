/*
 * Request body holding a single message record id fixed by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 获取消息详情
 */
public class MessageRecordIdParams {
    private int messageRecoredId;

    public MessageRecordIdParams(int messageRecoredId) {
        this.messageRecoredId = messageRecoredId;
    }
}
