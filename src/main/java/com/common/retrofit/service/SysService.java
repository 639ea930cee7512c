/*
 * Declares the Retrofit POST endpoints for login and registration, user records, customers by
 * shop, funds and commission, help, message records, openid upload and push logout. Each method
 * returns an RxJava Observable of HttpRespBean wrapping the payload; SysMethods builds the params
 * for five of them and subscribes through toSubscribe.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.CIdParams;
import com.common.retrofit.entity.params.CashCommissionParams;
import com.common.retrofit.entity.params.CreateUserParams;
import com.common.retrofit.entity.params.FindUserParams;
import com.common.retrofit.entity.params.FromParams;
import com.common.retrofit.entity.params.JpushLogOutParams;
import com.common.retrofit.entity.params.ListParams;
import com.common.retrofit.entity.params.LoginParams;
import com.common.retrofit.entity.params.MedicalParams;
import com.common.retrofit.entity.params.MessageRecordIdParams;
import com.common.retrofit.entity.params.MsgInsertParams;
import com.common.retrofit.entity.params.NewtParams;
import com.common.retrofit.entity.params.PlatformIdParams;
import com.common.retrofit.entity.params.UpadteUserParams;
import com.common.retrofit.entity.params.UploadOpenIdParams;
import com.common.retrofit.entity.result.ChatEaseBean;
import com.common.retrofit.entity.result.CommissionBean;
import com.common.retrofit.entity.result.CustomBean;
import com.common.retrofit.entity.result.DruggistBean;
import com.common.retrofit.entity.result.HelpBean;
import com.common.retrofit.entity.result.NewBean;
import com.common.retrofit.entity.result.RecordBean;
import com.common.retrofit.entity.result.UserBean;
import com.common.retrofit.entity.result.UserMoneyBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SysService {


    //登入
    @POST("login")
    rx.Observable<HttpRespBean<DruggistBean>> login(@Body LoginParams params);

    //注册用户

    @POST("register")
    rx.Observable<HttpRespBean<String>> register(@Body LoginParams params);


    //保存用户
    @POST("saveUser")
    rx.Observable<HttpRespBean<String>> saveUser(@Body CreateUserParams params);

    //查询顾客
    @POST("findByShopId")
    rx.Observable<HttpRespBean<List<CustomBean>>> findByShopId(@Body MedicalParams params);

    //更新用户信息
    @POST("updateByUserId")
    rx.Observable<HttpRespBean<String>> updateByUserId(@Body UpadteUserParams params);


    //按手机号查询用户
    @POST("findUserByPhone")
    rx.Observable<HttpRespBean<UserBean>> findUserByPhone(@Body FindUserParams params);


    //资金
    @POST("findMoneyByShop")
    rx.Observable<HttpRespBean<UserMoneyBean>> findMoneyByShop(@Body PlatformIdParams params);


    //提资金
    @POST("moneyToMain")
    rx.Observable<HttpRespBean<String>> moneyToMain();


    //获取佣金
    @POST("cashCommissionMoney")
    rx.Observable<HttpRespBean<CommissionBean>> getCashCommissionMoney(@Body CashCommissionParams params);

    //佣金提现记录
    @POST("cashCommissionMoneyRecord")
    rx.Observable<HttpRespBean<List<RecordBean>>> getCashCommissionMoneyRecord(@Body ListParams params);


    //获取帮助
    @POST("findAll")
    rx.Observable<HttpRespBean<List<HelpBean>>> findAll(@Body CIdParams params);


    //获取IOS消息记录
    @POST("getIOSUserMessageRecord")
    rx.Observable<HttpRespBean<List<NewBean>>> getIOSUserMessageRecord(@Body NewtParams params);


    //记录消息记录
    @POST("insertMessageRecord")
    rx.Observable<HttpRespBean<String>> insertMessageRecord(@Body MsgInsertParams params);


    //获取药师消息记录
    @POST("getDruggistMessageRecord")
    Observable<HttpRespBean<List<ChatEaseBean>>> getDruggistMessageRecord(@Body FromParams params);


    //删除
    @POST("deleteDruggistMessageRecord")
    Observable<HttpRespBean<String>> deleteDruggistMessageRecord(@Body MessageRecordIdParams params);

    //添加openid
    @POST("uploadOpenId")
    Observable<HttpRespBean<String>> uploadOpenId(@Body UploadOpenIdParams params);

    //注销推送
    @POST("logout")
    rx.Observable<HttpRespBean<String>> logoutJpush(@Body JpushLogOutParams params);
}
