/*
 * Describes one service type: an id, a serviceTypeName and its PublicServiceEntity list, all
 * public fields with plain accessors.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.PublicServiceEntity;

import java.io.Serializable;
import java.util.List;

public class PublicServiceData implements Serializable{

    public String id;

    public List<PublicServiceEntity> getList() {
        return list;
    }

    public void setList(List<PublicServiceEntity> list) {
        this.list = list;
    }

    /**
     * Declared after its accessors, which is allowed because field order in the source does not
     * change behaviour; it is null until set.
     */
    public List<PublicServiceEntity> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String serviceTypeName;

}
