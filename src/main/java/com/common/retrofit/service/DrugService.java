/*
 * Declares one Retrofit POST that sends QRDrugParams to getDrugDetailByshopId and returns an
 * Observable of HttpRespBean around one MedicationBean.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.QRDrugParams;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DrugService {


    //扫一扫
    @POST("getDrugDetailByshopId")
    rx.Observable<HttpRespBean<MedicationBean>> searchGoodsByNo(@Body QRDrugParams params);

}
