/*
 * Base request body holding a page number; OrderParams, MedicalParams and ShopIdParams extend it.
 */
package com.common.retrofit.entity.params;

/**
 * 分页参数
 */
public class ListParams {

    private int pageNo;

    public ListParams(int pageNo) {
        this.pageNo = pageNo;
    }
}
