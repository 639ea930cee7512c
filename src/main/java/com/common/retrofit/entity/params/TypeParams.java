/*
 * Body carrying a single type string, set once by the constructor.
 */
package com.common.retrofit.entity.params;

/**
 * 类型.
 */
public class TypeParams {

    /**
     * 类型
     **/
    private String type;

    public TypeParams(String type) {
        this.type = type;
    }
}
