/*
 * Groups a list of ContactsEntity under a single topName string; both fields are public and the
 * getters and setters pass them through unchanged.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.ContactsEntity;

import java.util.List;

public class ContactsData {

    public String topName;
    public List<ContactsEntity> list;

    public List<ContactsEntity> getList() {
        return list;
    }

    public String getTopName() {
        return topName;
    }

    public void setList(List<ContactsEntity> list) {
        this.list = list;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

}
