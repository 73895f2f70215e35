/*
 * Gathers the data for one page: ServiceEntity menu items, BannerEntity carousel entries, a
 * MedicalPolicy wrapper around MedicalPolicyEntity items, NewsConsultEntity details and a
 * UserInfo. Each is a public field with a plain getter and setter.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.BannerEntity;
import com.belvalin.hospitalsupervision.model.MedicalPolicyEntity;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;
import com.belvalin.hospitalsupervision.model.ServiceEntity;
import com.belvalin.hospitalsupervision.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class MainPageData implements Serializable{

    public List<ServiceEntity> menuData;

    public List<ServiceEntity> getMenuData() {
        return menuData;
    }

    public void setMenuData(List<ServiceEntity> menuData) {
        this.menuData = menuData;
    }

    public List<BannerEntity> carouseData;
    /**
     * Wraps its list in MedicalPolicy, so readers go through getNewsListData().getList() and must
     * handle a null wrapper as well as a null list.
     */
    public MedicalPolicy newsListData;

    public List<BannerEntity> getCarouseData() {
        return carouseData;
    }

    public void setCarouseData(List<BannerEntity> carouseData) {
        this.carouseData = carouseData;
    }

    public MedicalPolicy getNewsListData() {
        return newsListData;
    }

    public void setNewsListData(MedicalPolicy newsListData) {
        this.newsListData = newsListData;
    }

    /**
     * Declared as a non-static inner class, so each instance is created through an enclosing
     * MainPageData, for example page.new MedicalPolicy(list).
     */
    public class MedicalPolicy implements Serializable{
        public List<MedicalPolicyEntity> list;

        /**
         * Stores the given list reference as it is.
         */
        public MedicalPolicy(List<MedicalPolicyEntity> list) {
            this.list = list;
        }

        public List<MedicalPolicyEntity> getList() {
            return list;
        }

        public void setList(List<MedicalPolicyEntity> list) {
            this.list = list;
        }
    }


    public List<NewsConsultEntity> newsDetailData;

    public UserInfo getPersonalData() {
        return personalData;
    }

    public void setPersonalData(UserInfo personalData) {
        this.personalData = personalData;
    }

    public UserInfo personalData;

    public List<NewsConsultEntity> getNewsDetailData() {
        return newsDetailData;
    }

    public void setNewsDetailData(List<NewsConsultEntity> newsDetailData) {
        this.newsDetailData = newsDetailData;
    }


}
