/*
 * Serializable holder for two Strings, an access token and a secret, set and read through plain
 * accessors with no checks on either value.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class KeyBean implements Serializable{

    private String access_token;
    private String secret;

    public String getAccess_token() {
        return access_token;
    }

    public String getSecret() {
        return secret;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
