package com.common.retrofit.entity.result;

/**
 * 题库 (findTestLib). Used only as a result type; no code reads its fields.
 */
public class ExamLibBean {
}
