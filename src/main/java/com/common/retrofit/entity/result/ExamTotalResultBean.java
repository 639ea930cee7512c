package com.common.retrofit.entity.result;

/**
 * 考试结果统计 (resultCount). Used only as a result type; no code reads its fields.
 */
public class ExamTotalResultBean {
}
