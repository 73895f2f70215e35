/*
 * Bundles an ExceptionDepartTotalEntity in ybysycTj with two DepartmentEntity lists, ycksList and
 * ycksTop, behind plain accessors.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.ExceptionDepartTotalEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, so Java serialization of an instance succeeds only if the
 * ExceptionDepartTotalEntity and DepartmentEntity objects it refers to are serializable too.
 */
public class ExceptionDepartData implements Serializable {


    public ExceptionDepartTotalEntity ybysycTj;
    public List<DepartmentEntity> ycksList;
    public List<DepartmentEntity> ycksTop;

    public ExceptionDepartTotalEntity getYbysycTj() {
        return ybysycTj;
    }

    public List<DepartmentEntity> getYcksList() {
        return ycksList;
    }

    public List<DepartmentEntity> getYcksTop() {
        return ycksTop;
    }

    public void setYbysycTj(ExceptionDepartTotalEntity ybysycTj) {
        this.ybysycTj = ybysycTj;
    }

    public void setYcksList(List<DepartmentEntity> ycksList) {
        this.ycksList = ycksList;
    }

    public void setYcksTop(List<DepartmentEntity> ycksTop) {
        this.ycksTop = ycksTop;
    }
}
