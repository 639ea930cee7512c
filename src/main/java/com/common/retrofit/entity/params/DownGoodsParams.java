/*
 * Request body pairing a platform id with a goods id, both fixed by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 下架商品
 */
public class DownGoodsParams {

    private int platformId;

    private int goodsId;

    public DownGoodsParams(int platformId, int goodsId) {
        this.platformId = platformId;
        this.goodsId = goodsId;
    }
}
