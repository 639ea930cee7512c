/*
 * Read-only holder for one help centre entry or system message: a title and its content.
 */
package com.common.retrofit.entity.result;

/**
 * 帮助/系统消息.
 */
public class HelpBean {

    /**
     * 标题
     **/
    private String title;
    /**
     * 内容
     **/
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
