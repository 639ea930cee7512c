package com.common.retrofit.entity.result;

/**
 * 问题详情.
 */
public class QuestionDetailBean {
}
