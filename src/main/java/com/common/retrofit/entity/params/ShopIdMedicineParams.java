/*
 * Request body holding a single shop id fixed by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 通过商店查询标签
 */
public class ShopIdMedicineParams {

    private int shopId;

    public ShopIdMedicineParams(int shopId) {
        this.shopId = shopId;
    }
}
