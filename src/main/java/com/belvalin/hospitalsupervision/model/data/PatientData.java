/*
 * Wraps a single list of PatientEntity under the field data, exposed through a plain getter and
 * setter; the class is Serializable.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.PatientEntity;

import java.io.Serializable;
import java.util.List;

public class PatientData implements Serializable {
    public List<PatientEntity> data;

    public List<PatientEntity> getData() {
        return data;
    }

    public void setData(List<PatientEntity> data) {
        this.data = data;
    }


}
