package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * tokenInfo of a login: the access and refresh tokens, the access token's lifetime in seconds and
 * the user logged in.
 */
public class TokenEntity implements Serializable {

    public String access_token;
    public String refresh_token;
    public long expires_in;
    public UserInfo loginUser;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public UserInfo getLoginUser() {
        return loginUser;
    }
}
