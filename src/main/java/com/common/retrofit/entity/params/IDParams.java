/*
 * Request body holding a single subsidy id fixed by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 补贴返回
 */
public class IDParams {

    /**
     * 补贴ID
     **/
    private int subsidyId;

    public IDParams(int subsidyId) {
        this.subsidyId = subsidyId;
    }
}
