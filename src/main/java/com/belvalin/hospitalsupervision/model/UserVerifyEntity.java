/*
 * A verification result made of three strings, authStatus, authType and reason, each null until
 * set and stored and returned unchanged by its accessors. As a Serializable class without a
 * serialVersionUID, its field layout defines the serialized form.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class UserVerifyEntity implements Serializable {
    public String authStatus;

    public String authType;

    public String reason;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthType() {
        return authType;
    }

    public String getReason() {
        return reason;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
