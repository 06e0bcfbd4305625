/*
 * Holds username, fcmToken and token, which only the constructor sets; this class defines no
 * getters.
 */
package com.dorvalia.lora.data.model;

public class LoggedInUser {

    private String username;
    private String fcmToken;
    private String token;

    public LoggedInUser(String username, String fcmToken, String token) {
        this.username = username;
        this.fcmToken = fcmToken;
        this.token = token;
    }
}
