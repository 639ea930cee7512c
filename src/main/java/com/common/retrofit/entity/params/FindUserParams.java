/*
 * Request body holding only a phone number set at construction.
 */
package com.common.retrofit.entity.params;

public class FindUserParams {

    private String phone;

    public FindUserParams(String phone) {
        this.phone = phone;
    }
}
