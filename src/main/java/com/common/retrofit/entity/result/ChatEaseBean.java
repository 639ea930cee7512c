package com.common.retrofit.entity.result;

/**
 * 聊天记录.
 */
public class ChatEaseBean {
}
