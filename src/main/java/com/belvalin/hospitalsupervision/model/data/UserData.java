/*
 * Pairs a type string with a TokenEntity in tokenInfo; both fields are public, and the getter and
 * setter just read or replace them.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.TokenEntity;

public class UserData {

    public String type;
    public TokenEntity tokenInfo;

    public TokenEntity getTokenInfo() {
        return tokenInfo;
    }

    public String getType() {
        return type;
    }

    public void setTokenInfo(TokenEntity tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

}
