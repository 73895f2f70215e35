/*
 * Describes one menu entry with descriptive strings such as its name, icon, link and statuses,
 * plus three int values: menuType, resId and taskNum. It is Serializable, and every field is
 * public and also has accessors that simply read or write it.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class ServiceEntity implements Serializable {

    public String accessStatus;
    public String id;
    public String linkUrl;
    public String menuCategory;
    public String menuIcon;
    public String menuName;
    public String menuStatus;
    public int menuType;
    public String module;
    public int resId;
    public String serviceStatus;
    public int taskNum;

    /**
     * Leaves all strings null and all ints 0.
     */
    public ServiceEntity() {
    }

    /**
     * Builds an entry from only resId, menuType and menuName, so id, linkUrl, menuIcon and the
     * status fields stay null and taskNum stays 0; code that reads linkUrl from such an entry gets
     * null.
     */
    public ServiceEntity(int resId, int menuType, String menuName) {
        this.resId = resId;
        this.menuType = menuType;
        this.menuName = menuName;
    }

    /**
     * taskNum is 0 until set, which reads the same as an explicit count of zero.
     */
    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMenuCategory() {
        return menuCategory;
    }

    public void setMenuCategory(String menuCategory) {
        this.menuCategory = menuCategory;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
