/*
 * Pairs a HospitalData, kept under the name cityList, with a list of AreaEntity in fgfjList; both
 * fields are public and the accessors only get or set them.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.AreaEntity;

import java.util.List;

public class AreaAndHospitalData {

    public HospitalData cityList;
    public List<AreaEntity> fgfjList;

    public HospitalData getCityList() {
        return cityList;
    }

    public List<AreaEntity> getFgfjList() {
        return fgfjList;
    }

    public void setCityList(HospitalData cityList) {
        this.cityList = cityList;
    }

    public void setFgfjList(List<AreaEntity> fgfjList) {
        this.fgfjList = fgfjList;
    }

}
