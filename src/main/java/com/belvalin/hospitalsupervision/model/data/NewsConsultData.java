/*
 * Adds a list of NewsConsultEntity to whatever BaseResponse provides, with a getter and setter
 * that pass the list through.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;

import java.util.List;

public class NewsConsultData extends BaseResponse{

    public List<NewsConsultEntity> list;

    public List<NewsConsultEntity> getList() {
        return list;
    }

    public void setList(List<NewsConsultEntity> list) {
        this.list = list;
    }

}
