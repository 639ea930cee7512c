/*
 * Read-only holder for one hot search keyword.
 */
package com.common.retrofit.entity.result;

/**
 * 热门搜索关键词.
 */
public class QuestionSearchResult {

    /**
     * 关键词
     **/
    private String text;

    public String getText() {
        return text;
    }
}
