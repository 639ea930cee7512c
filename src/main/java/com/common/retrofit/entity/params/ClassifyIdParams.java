/*
 * Body naming one category by numeric ID together with a type string, both set once.
 */
package com.common.retrofit.entity.params;

/**
 * 分类ID.
 */
public class ClassifyIdParams {

    /**
     * 分类ID
     **/
    private int id;

    /**
     * 类型
     **/
    private String type;

    public ClassifyIdParams(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
