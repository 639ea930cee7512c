/*
 * Request body holding a single platform id fixed by the constructor.
 */
package com.common.retrofit.entity.params;

public class PlatformIdParams {
    private int platformId;

    public PlatformIdParams(int platformId) {
        this.platformId = platformId;
    }
}
