/*
 * Body carrying one search keyword, stored as given without trimming.
 */
package com.common.retrofit.entity.params;

/**
 * 搜索关键词.
 */
public class SearchKeyParams {

    /**
     * 关键词
     **/
    private String keyword;

    public SearchKeyParams(String keyword) {
        this.keyword = keyword;
    }
}
