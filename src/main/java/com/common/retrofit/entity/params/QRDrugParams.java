/*
 * Request body pairing a shop id with a search code, both fixed at construction.
 */
package com.common.retrofit.entity.params;

/**
 * 查询二维码
 */
public class QRDrugParams {

    private int shopId;

    private String searchCode;

    public QRDrugParams(int shopId, String searchCode) {
        this.shopId = shopId;
        this.searchCode = searchCode;
    }
}
