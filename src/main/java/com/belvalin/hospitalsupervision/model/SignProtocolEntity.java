/*
 * Groups three string values, cnuosAddr, qmzt and qmaddr, each reachable as a public field or
 * through a plain getter and setter; the class is not Serializable.
 */
package com.belvalin.hospitalsupervision.model;

public class SignProtocolEntity {

    public String cnuosAddr;
    public String qmzt;
    public String qmaddr;

    public String getCnuosAddr() {
        return cnuosAddr;
    }

    public void setCnuosAddr(String cnuosAddr) {
        this.cnuosAddr = cnuosAddr;
    }

    public String getQmzt() {
        return qmzt;
    }

    public void setQmzt(String qmzt) {
        this.qmzt = qmzt;
    }

    public String getQmaddr() {
        return qmaddr;
    }

    public void setQmaddr(String qmaddr) {
        this.qmaddr = qmaddr;
    }
}
