/*
 * Paged request body extending ListParams with a platform id and a status, all three values set by
 * the constructor.
 */
package com.common.retrofit.entity.params;

public class OrderParams extends ListParams {

    private int platformId;

    private int status;

    public OrderParams(int pageNo, int platformId, int status) {
        super(pageNo);
        this.platformId = platformId;
        this.status = status;
    }
}
