/*
 * Declares a single Retrofit POST to find, sending an untyped BaseParams and returning an
 * Observable of HttpRespBean around a list of QuestionSearchResult.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.result.QuestionSearchResult;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LocationService {


    @POST("find")
    Observable<HttpRespBean<ArrayList<QuestionSearchResult>>> find(@Body BaseParams params);
}
