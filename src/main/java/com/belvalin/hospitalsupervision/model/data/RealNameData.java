/*
 * Holds five string fields, oldinstype, inssex, oldinstypename, id_card and realname, each with a
 * getter and setter; no value is checked or formatted.
 */
package com.belvalin.hospitalsupervision.model.data;

import java.io.Serializable;

public class RealNameData implements Serializable{

    public String oldinstype;
    public String inssex;
    public String oldinstypename;
    /**
     * The accessors keep the underscore in the name, as getId_card and setId_card, so callers must
     * use that exact spelling.
     */
    public String id_card;
    public String realname;

    public String getId_card() {
        return id_card;
    }

    public String getInssex() {
        return inssex;
    }

    public String getOldinstype() {
        return oldinstype;
    }

    public String getOldinstypename() {
        return oldinstypename;
    }

    public String getRealname() {
        return realname;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setInssex(String inssex) {
        this.inssex = inssex;
    }

    public void setOldinstype(String oldinstype) {
        this.oldinstype = oldinstype;
    }

    public void setOldinstypename(String oldinstypename) {
        this.oldinstypename = oldinstypename;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

}
