/*
 * Gson sets these private fields by reflection from the keys code, msg and token; a key that is
 * missing leaves 0 or null.
 */
package com.dorvalia.lora.models;

/**
 * The JSON reply to a login request; code 1 marks a successful login.
 */
public class LoginResponse {

    private int code;
    private String msg;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
