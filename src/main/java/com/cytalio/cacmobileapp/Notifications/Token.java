/*
 * Holds one device's push token as a database record.
 */
package com.cytalio.cacmobileapp.Notifications;

/**
 * A device's push token, stored under "Tokens/<uid>".
 */
public class Token {

    private String token;

    /**
     * Needed by the database when it reads a token.
     */
    public Token() {
    }

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
