/*
 * Declares Retrofit POST endpoints for answers, comments, likes, SMS codes, subsidies, feedback,
 * user info, balance details and deletions, each returning an RxJava Observable of HttpRespBean.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.AnswerParams;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.CommentParams;
import com.common.retrofit.entity.params.FeedbackParams;
import com.common.retrofit.entity.params.IDParams;
import com.common.retrofit.entity.params.ListParams;
import com.common.retrofit.entity.params.SmsParams;
import com.common.retrofit.entity.params.SubsidyParams;
import com.common.retrofit.entity.params.ZanParams;
import com.common.retrofit.entity.result.BalanceBean;
import com.common.retrofit.entity.result.UserBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

    //回答
    @POST("save")
    rx.Observable<HttpRespBean<String>> saveAnswer(@Body BaseParams<AnswerParams> params);


    //评论
    @POST("save")
    rx.Observable<HttpRespBean<String>> saveComment(@Body BaseParams<CommentParams> params);


    //点赞
    @POST("save")
    rx.Observable<HttpRespBean<String>> save(@Body BaseParams<ZanParams> params);

    //发送验证码
    @POST("sendSMS")
    rx.Observable<HttpRespBean<String>> sendSMS(@Body SmsParams params);


    //提交补贴
    @POST("save")
    rx.Observable<HttpRespBean<String>> save(@Body SubsidyParams params);


    //提交反馈
    @POST("insertFeedback")
    rx.Observable<HttpRespBean<String>> insertFeedback(@Body FeedbackParams params);


    //获取对象
    @POST("findUserInfo")
    rx.Observable<HttpRespBean<UserBean>> findUserInfo();


    //查询余额明细
    @POST("findById")
    rx.Observable<HttpRespBean<List<BalanceBean>>> findById(@Body ListParams params);


    //补贴删除
    @POST("deleteBySubsidyId")
    rx.Observable<HttpRespBean<String>> deleteBySubsidyId(@Body IDParams params);


    //全部删除
    @POST("deleteAll")
    rx.Observable<HttpRespBean<String>> deleteAll();
}
