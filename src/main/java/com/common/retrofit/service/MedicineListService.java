/*
 * Declares one Retrofit POST that sends ShopIdMedicineParams to getMedicineCategory and returns an
 * Observable of HttpRespBean around a list of MedicationTypeBean.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.ShopIdMedicineParams;
import com.common.retrofit.entity.result.MedicationTypeBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MedicineListService {

    //药品分类

    @POST("getMedicineCategory")
    rx.Observable<HttpRespBean<List<MedicationTypeBean>>> getMedicineCategory(@Body ShopIdMedicineParams params);
}
