/*
 * Wraps one row of a multi-type list for BaseRecyclerViewAdapterHelper, whose adapter calls
 * getItemType to choose the row's layout. The type is fixed in the constructor. The three list
 * fields are filled by callers, and nothing here ties which list is set to the type.
 */
package com.belvalin.hospitalsupervision.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainPageMultiItemEntity implements MultiItemEntity {
    /**
     * These are the five type values offered for the constructor; the constructor does not check
     * against them.
     */
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_CONTENT = 4;
    public static final int TYPE_NEWS = 5;
    public List<BannerEntity> carouseData;
    public List<ServiceEntity> menuData;
    public List<NewsConsultEntity> newsData;
    /**
     * Final, so a row's type cannot change after construction.
     */
    private final int itemType;

    public MainPageMultiItemEntity(int type) {
        this.itemType = type;
    }

    public List<BannerEntity> getCarouseData() {
        return carouseData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<ServiceEntity> getMenuData() {
        return menuData;
    }

    public List<NewsConsultEntity> getNewsData() {
        return newsData;
    }

    public void setCarouseData(List<BannerEntity> carouseData) {
        this.carouseData = carouseData;
    }

    public void setMenuData(List<ServiceEntity> menuData) {
        this.menuData = menuData;
    }

    public void setNewsData(List<NewsConsultEntity> newsData) {
        this.newsData = newsData;
    }
}
