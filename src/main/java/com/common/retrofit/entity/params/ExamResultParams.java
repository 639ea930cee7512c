/*
 * Body carrying only the exam category ID for the result statistics.
 */
package com.common.retrofit.entity.params;

/**
 * 考试结果统计.
 */
public class ExamResultParams {

    /**
     * 考试分类ID
     **/
    private int typeId;

    public ExamResultParams(int typeId) {
        this.typeId = typeId;
    }
}
