/*
 * Declares the Retrofit POST endpoints for a shop's goods and orders: all, on-sale and off-sale
 * lists, taking goods on or off sale, lookup by code or name, quick retail ordering, and order
 * queries and status changes. Each call serializes its @Body object and returns an RxJava
 * Observable of HttpRespBean wrapping the payload.
 */
package com.common.retrofit.service;

import com.common.retrofit.entity.params.DownGoodsParams;
import com.common.retrofit.entity.params.OrderIdParams;
import com.common.retrofit.entity.params.OrderParams;
import com.common.retrofit.entity.params.OrderTypeIdParams;
import com.common.retrofit.entity.params.QRGoodsParams;
import com.common.retrofit.entity.params.QuickOrderParams;
import com.common.retrofit.entity.params.ShopIdParams;
import com.common.retrofit.entity.params.UpGoodsParams;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.retrofit.entity.resultImpl.HttpRespBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * findListAllById, findSaleListById, findDownListById, searchGoodsByName and searchSaleGoodsByName
 * all send the same ShopIdParams body, so only the path decides which list comes back.
 */
public interface GoodsService {



    //全部商品列表
    @POST("findListAllById")
    rx.Observable<HttpRespBean<List<MedicationBean>>> findListAllById(@Body ShopIdParams params);



    //上架列表
    @POST("findSaleListById")
    rx.Observable<HttpRespBean<List<MedicationBean>>> findSaleListById(@Body ShopIdParams params);


    //下架列表
    @POST("findDownListById")
    rx.Observable<HttpRespBean<List<MedicationBean>>> findDownListById(@Body ShopIdParams params);


    //下架商品
    @POST("downGoods")
    rx.Observable<HttpRespBean<String>> downGoods(@Body DownGoodsParams params);


    //上架商品
    @POST("upGoods")
    rx.Observable<HttpRespBean<String>> upGoods(@Body UpGoodsParams params);

    //扫一扫
    @POST("searchGoodsByNo")
    rx.Observable<HttpRespBean<MedicationBean>> searchGoodsByNo(@Body QRGoodsParams params);


    //搜索药品
    @POST("searchGoodsByName")
    rx.Observable<HttpRespBean<List<MedicationBean>>> searchGoodsByName(@Body ShopIdParams params);

    //搜索上架商品
    @POST("findSaleListByName")
    rx.Observable<HttpRespBean<List<MedicationBean>>> searchSaleGoodsByName(@Body ShopIdParams params);


    //快速零售下单
    @POST("makeOrder")
    rx.Observable<HttpRespBean<String>> quickMakeUserOrder(@Body QuickOrderParams params);

    /**
     * Returns the order list filtered by what OrderParams carries; the detail, cancel, delete and
     * remind calls below take only an OrderIdParams.
     */
    @POST("findOrderListByStatus")
    rx.Observable<HttpRespBean<List<MyAllOrderBean>>> findOrderListByStatus(@Body OrderParams params);

    @POST("findOrderDetailById")
    rx.Observable<HttpRespBean<MyAllOrderBean>> findOrderDetailById(@Body OrderIdParams params);


    @POST("cancelOrderById")
    rx.Observable<HttpRespBean<String>> cancelOrderById(@Body OrderIdParams params);

    @POST("deleteOrderById")
    rx.Observable<HttpRespBean<String>> deleteOrderById(@Body OrderIdParams params);

    @POST("remind")
    rx.Observable<HttpRespBean<String>> remind(@Body OrderIdParams params);

    /**
     * The only order call whose body is OrderTypeIdParams rather than OrderIdParams.
     */
    @POST("updateOrderEnd")
    rx.Observable<HttpRespBean<String>> updateOrderEnd(@Body OrderTypeIdParams params);



}
