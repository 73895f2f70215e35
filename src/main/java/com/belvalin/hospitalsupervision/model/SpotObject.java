/*
 * Carries a single invalidId string and is Serializable, exposing the value as a public field and
 * through accessors.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class SpotObject implements Serializable {

    public String invalidId;


    public String getInvalidId() {
        return invalidId;
    }

    public void setInvalidId(String invalidId) {
        this.invalidId = invalidId;
    }


}
