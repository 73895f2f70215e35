/*
 * Carries three totals as Strings, although DepartmentEntity declares fields with the same names
 * as ints, so callers must parse these before doing arithmetic. None of the fields has
 * @SerializedName, so any JSON mapping uses the field names as keys.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class ExceptionDepartTotalEntity implements Serializable {

    public String ljls;
    public String wczgls;
    public String xyls;

    public String getLjls() {
        return ljls;
    }

    public String getWczgls() {
        return wczgls;
    }

    public String getXyls() {
        return xyls;
    }

    public void setLjls(String ljls) {
        this.ljls = ljls;
    }

    public void setWczgls(String wczgls) {
        this.wczgls = wczgls;
    }

    public void setXyls(String xyls) {
        this.xyls = xyls;
    }
}
