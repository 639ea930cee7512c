/*
 * Body pairing an exam category ID with a type string, the same shape as ClassifyIdParams but
 * under the name typeId.
 */
package com.common.retrofit.entity.params;

/**
 * 考试分类ID.
 */
public class ExamTypeIdParams {

    /**
     * 考试分类ID
     **/
    private int typeId;

    /**
     * 类型
     **/
    private String type;

    public ExamTypeIdParams(int typeId, String type) {
        this.typeId = typeId;
        this.type = type;
    }
}
