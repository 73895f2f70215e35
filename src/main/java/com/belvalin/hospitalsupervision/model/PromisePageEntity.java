/*
 * Carries a single string, cnuosAddr, exposed both as a public field and through a getter and
 * setter.
 */
package com.belvalin.hospitalsupervision.model;

public class PromisePageEntity {

    public String cnuosAddr;

    public String getCnuosAddr() {
        return cnuosAddr;
    }

    public void setCnuosAddr(String cnuosAddr) {
        this.cnuosAddr = cnuosAddr;
    }
}
