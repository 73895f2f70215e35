/*
 * Holds a status code and message alongside banner, menu and news lists, and turns the code into a
 * success flag through isSuccess.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.BannerEntity;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;
import com.belvalin.hospitalsupervision.model.ServiceEntity;

import java.util.List;

public class MainData {

    public String message;
    /**
     * Defaults to 0, so an instance whose code was never set reports failure from isSuccess.
     */
    public int code;
    public List<BannerEntity> banners;
    public List<ServiceEntity> menuData;
    public List<NewsConsultEntity> newsData;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public int getCode() {
        return code;
    }

    public List<ServiceEntity> getMenuData() {
        return menuData;
    }

    public String getMessage() {
        return message;
    }

    public List<NewsConsultEntity> getNewsData() {
        return newsData;
    }

    /**
     * Success means code is exactly 1: code 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMenuData(List<ServiceEntity> menuData) {
        this.menuData = menuData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewsData(List<NewsConsultEntity> newsData) {
        this.newsData = newsData;
    }

}
