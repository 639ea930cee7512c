package com.common.retrofit.entity.result;

/**
 * 聊天记录.
 */
public class ChatEaseBean {

    /**
     * 记录ID
     **/
    private int messageRecoredId;
    /**
     * 发送方
     **/
    private String from;
    /**
     * 接收方
     **/
    private String to;
    /**
     * 内容
     **/
    private String content;
    /**
     * 时间 (ms)
     **/
    private long created;
}
