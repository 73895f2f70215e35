/*
 * Carries a total count with a HospitalPatientEntity list in numberList and a PunchRateEntity list
 * in summaryList, behind plain accessors.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.HospitalPatientEntity;
import com.belvalin.hospitalsupervision.model.PunchRateEntity;

import java.util.List;

public class StatisticalData {

    /**
     * Stored separately from the two lists; nothing here computes it from their sizes, so it can
     * differ from either.
     */
    public int total;
    public List<HospitalPatientEntity> numberList;
    public List<PunchRateEntity> summaryList;

    public List<HospitalPatientEntity> getNumberList() {
        return numberList;
    }

    public List<PunchRateEntity> getSummaryList() {
        return summaryList;
    }

    public int getTotal() {
        return total;
    }

    public void setNumberList(List<HospitalPatientEntity> numberList) {
        this.numberList = numberList;
    }

    public void setSummaryList(List<PunchRateEntity> summaryList) {
        this.summaryList = summaryList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
