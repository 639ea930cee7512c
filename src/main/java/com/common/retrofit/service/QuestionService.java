/*
 * Declares Retrofit POST endpoints for exams, questions and answers, hospital lists,
 * classifications and information items. Most bodies are BaseParams wrapping a typed payload;
 * resultCount is the one call that sends its ExamResultParams unwrapped. Every method returns an
 * RxJava Observable of HttpRespBean around the payload.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.ClassifyIdParams;
import com.common.retrofit.entity.params.ClassifyTypeParams;
import com.common.retrofit.entity.params.CreateQuestionParams;
import com.common.retrofit.entity.params.ExamResultParams;
import com.common.retrofit.entity.params.ExamTypeIdParams;
import com.common.retrofit.entity.params.NewsIdParams;
import com.common.retrofit.entity.params.QuestionIdParams;
import com.common.retrofit.entity.params.SearchKeyParams;
import com.common.retrofit.entity.params.TypeParams;
import com.common.retrofit.entity.result.AnswerBean;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.entity.result.ExamLibBean;
import com.common.retrofit.entity.result.ExamResultBean;
import com.common.retrofit.entity.result.ExamStaticsBean;
import com.common.retrofit.entity.result.ExamTotalResultBean;
import com.common.retrofit.entity.result.HospitalBean;
import com.common.retrofit.entity.result.InformationBean;
import com.common.retrofit.entity.result.QuestionCommentBean;
import com.common.retrofit.entity.result.QuestionDetailBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface QuestionService {

    /**
     * findTestLib, resultScore and rightResult all take the same BaseParams<ExamTypeIdParams> body
     * and differ only by path and result: a list of exam items, one score result, or a list of
     * statistics.
     */
    @POST("findTestLib")
    rx.Observable<HttpRespBean<ArrayList<ExamLibBean>>> findTestLib(@Body BaseParams<ExamTypeIdParams> params);


    //结果统计
    @POST("resultCount")
    rx.Observable<HttpRespBean<ArrayList<ExamTotalResultBean>>> resultCount(@Body ExamResultParams params);

    @POST("resultScore")
    Observable<HttpRespBean<ExamResultBean>> resultScore(@Body BaseParams<ExamTypeIdParams> params);

    @POST("rightResult")
    Observable<HttpRespBean<List<ExamStaticsBean>>> rightResult(@Body BaseParams<ExamTypeIdParams> params);


    //搜索问题
    @POST("searchAsk")
    Observable<HttpRespBean<List<AnswerBean>>> searchAsk(@Body BaseParams<SearchKeyParams> key);

    //详细问题
    @POST("askDetail")
    Observable<HttpRespBean<QuestionDetailBean>> askDetail(@Body BaseParams<QuestionIdParams> key);


    /**
     * Posting a question yields only a String payload, not the created question.
     */
    @POST("ask")
    Observable<HttpRespBean<String>> ask(@Body BaseParams<CreateQuestionParams> params);

    /**
     * askList and myAskList both send BaseParams<TypeParams>; the path alone picks the list.
     */
    @POST("askList")
    Observable<HttpRespBean<ArrayList<AnswerBean>>> askList(@Body BaseParams<TypeParams> params);

    @POST("myAskList")
    Observable<HttpRespBean<ArrayList<AnswerBean>>> myAskList(@Body BaseParams<TypeParams> params);


    /**
     * Takes the same BaseParams<QuestionIdParams> body as askDetail but returns the list of
     * comments and answers rather than the single detail.
     */
    @POST("askCommentAndAnswer")
    Observable<HttpRespBean<ArrayList<QuestionCommentBean>>> askCommentAndAnswer(@Body BaseParams<QuestionIdParams> params);


    /**
     * list and recommend both send BaseParams<String> and both return hospital lists; only the
     * path distinguishes them.
     */
    @POST("list")
    Observable<HttpRespBean<ArrayList<HospitalBean>>> list(@Body BaseParams<String> params);


    @POST("recommend")
    Observable<HttpRespBean<ArrayList<HospitalBean>>> recommend(@Body BaseParams<String> params);

    /**
     * findByType selects classifications by ClassifyTypeParams, while findDeepById takes a
     * ClassifyIdParams; both return lists of ClassifyBean.
     */
    @POST("findByType")
    Observable<HttpRespBean<ArrayList<ClassifyBean>>> findByType(@Body BaseParams<ClassifyTypeParams> params);

    @POST("findDeepById")
    Observable<HttpRespBean<ArrayList<ClassifyBean>>> findDeepById(@Body BaseParams<ClassifyIdParams> params);


    @POST("findUnite")
    Observable<HttpRespBean<ArrayList<InformationBean>>> findUnite(@Body BaseParams<String> params);


    @POST("findByClassifyId")
    Observable<HttpRespBean<ArrayList<InformationBean>>> findByClassifyId(@Body BaseParams<ClassifyIdParams> params);

    /**
     * Unlike findUnite and findByClassifyId, which return lists, this returns a single
     * InformationBean for one news id.
     */
    @POST("findByNewsId")
    Observable<HttpRespBean<InformationBean>> findByNewsId(@Body BaseParams<NewsIdParams> params);


}
