package com.common.retrofit.entity.params;

/**
 * 查询二维码
 */
public class QRDrugParams {

    private int shopId;

    private String searchCode;

    /**
     * Stores platformId under shopId and medicineNo under searchCode.
     */
    public QRDrugParams(int platformId, String medicineNo) {
        this.shopId = platformId;
        this.searchCode = medicineNo;
    }
}
