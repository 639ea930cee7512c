/*
 * Paged request body extending ListParams with a platform id and an optional goods name filter.
 */
package com.common.retrofit.entity.params;

public class ShopIdParams extends ListParams {

    /**
     * 药铺ID
     ***/
    private int platformId;
    /**
     * 模糊搜索的商品名，可以不传
     **/
    private String goodsName;


    /**
     * Leaves goodsName null.
     */
    public ShopIdParams(int platformId, int pageNo) {
        super(pageNo);
        this.platformId = platformId;
    }


    public ShopIdParams(int platformId, int pageNo,String goodsName) {
        super(pageNo);
        this.platformId = platformId;
        this.goodsName = goodsName;
    }
}
