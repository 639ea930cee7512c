/*
 * Body for listing the categories of one type under a parent; pass id 0 for the first level.
 */
package com.common.retrofit.entity.params;

/**
 * 按类型查分类.
 */
public class ClassifyTypeParams {

    /**
     * 分类类型
     **/
    private String type;

    /**
     * 父分类ID, 0 = 第一级
     **/
    private int id;

    public ClassifyTypeParams(String type, int id) {
        this.type = type;
        this.id = id;
    }
}
