/*
 * Request body with a from value and a search name, both set by its single constructor.
 */
package com.common.retrofit.entity.params;

public class FromParams {

    private String from;
    private String searchName;


    public FromParams(String from, String searchName) {
        this.from = from;
        this.searchName = searchName;
    }
}
