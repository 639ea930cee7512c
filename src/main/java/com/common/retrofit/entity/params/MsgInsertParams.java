/*
 * Body for saving one chat message: sender, receiver and text, all Strings, stored exactly as
 * passed to the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 保存聊天记录.
 */
public class MsgInsertParams {

    /**
     * 发送方
     **/
    private String from;

    /**
     * 接收方
     **/
    private String to;

    /**
     * 消息内容
     **/
    private String content;

    public MsgInsertParams(String from, String to, String content) {
        this.from = from;
        this.to = to;
        this.content = content;
    }
}
