/*
 * Request body pairing a platform id with a medicine number, both fixed at construction.
 */
package com.common.retrofit.entity.params;

/**
 * 二维码 到货
 */
public class QRGoodsParams {

    private int platformId;

    private String medicineNo;

    public QRGoodsParams(int platformId, String medicineNo) {
        this.platformId = platformId;
        this.medicineNo = medicineNo;
    }
}
