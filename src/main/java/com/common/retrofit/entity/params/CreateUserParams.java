/*
 * Request body with a phone number, nickname and name, all fixed by the constructor and with no
 * getters.
 */
package com.common.retrofit.entity.params;

public class CreateUserParams {

    private String phone;

    private String nikeName;

    private String name;

    public CreateUserParams(String phone, String nikeName, String name) {
        this.phone = phone;
        this.nikeName = nikeName;
        this.name = name;
    }
}
