/*
 * Paged request body extending ListParams, with two constructors that fill different fields: one
 * sets shop id and keyword, the other sets a platform id held as text.
 */
package com.common.retrofit.entity.params;

/**
 * 医馆相关
 */
public class MedicalParams extends ListParams {

    private int shopId;

    private String platformId;

    private String keyword;

    /**
     * Leaves platformId null.
     */
    public MedicalParams(int shopId, int pageNo, String keyword) {
        super(pageNo);
        this.shopId = shopId;
        this.keyword = keyword;
    }

    /**
     * Leaves shopId at 0 and keyword null.
     */
    public MedicalParams(int pageNo,String platformId) {
        super(pageNo);
        this.platformId = platformId;
    }
}
