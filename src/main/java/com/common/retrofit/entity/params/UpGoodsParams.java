/*
 * Body for putting a drug on sale in a pharmacy, built through setters. Price and stock are
 * Strings holding the user's input unparsed. goodsId, platformId and isRecommend are primitive
 * ints, so they always have a value, and that value is 0 if never set.
 */
package com.common.retrofit.entity.params;

/**
 * 上架商品
 */
public class UpGoodsParams {

    /**
     * 药品分类ID, as a String
     **/
    private String typeId;
    /**
     * 药品ID
     **/
    private int goodsId;
    /**
     * 药品名
     **/
    private String goodsName;
    /**
     * 药铺ID
     **/
    private int platformId;
    /**
     * 售价, as typed
     **/
    private String price;
    /**
     * 库存, as typed
     **/
    private String stock;
    /**
     * 是否推荐
     **/
    private int isRecommend;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    /**
     * There is no format check here, so text such as "abc" is stored as it is.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
}
