package com.common.retrofit.entity.result;

/**
 * 考试得分 (resultScore). Used only as a result type; no code reads its fields.
 */
public class ExamResultBean {
}
