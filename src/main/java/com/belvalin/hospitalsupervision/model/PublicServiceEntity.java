/*
 * Represents one row of a multi-type list, whose adapter calls getItemType to pick each item's
 * view type. Rows built by the constructors that take a name and a link keep itemType at 0, which
 * equals TYPE_CONTENT. The int-taking constructors set itemType directly, for example TYPE_TITLE
 * for a header row. An item's icon comes either from the serviceIcon string or from the localIcon
 * int, depending on which constructor filled it.
 */
package com.belvalin.hospitalsupervision.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PublicServiceEntity implements MultiItemEntity {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_TITLE = 1;

    /**
     * Private with no setter, so an item's view type is fixed once the constructor returns.
     */
    private int itemType;

    public String serviceIcon;
    public String serviceType;
    public String serviceName;
    public String serviceDescription;
    public String serviceLinkUrl;
    public int localIcon;

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Starts false and is declared after its accessors; the initializer runs under every
     * constructor.
     */
    public boolean isSelect = false;

    public PublicServiceEntity() {
    }

    public PublicServiceEntity(String serviceName, String serviceType, String serviceIcon, String serviceLinkUrl) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.serviceIcon = serviceIcon;
        this.serviceLinkUrl = serviceLinkUrl;
    }

    /**
     * Differs from the string-icon overload only in the type of its third argument: passing an int
     * selects this one and leaves serviceIcon null.
     */
    public PublicServiceEntity(String serviceName, String serviceType, int localIcon, String serviceLinkUrl) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.localIcon = localIcon;
        this.serviceLinkUrl = serviceLinkUrl;
    }

    public PublicServiceEntity(String serviceName, String serviceType, String serviceIcon, String serviceDescription, String serviceLinkUrl) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.serviceIcon = serviceIcon;
        this.serviceDescription = serviceDescription;
        this.serviceLinkUrl = serviceLinkUrl;
    }

    public PublicServiceEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Sets only itemType and serviceName, so new PublicServiceEntity(TYPE_TITLE, name) gives a
     * title row whose link and icon fields are all unset.
     */
    public PublicServiceEntity(int itemType, String serviceName) {
        this.itemType = itemType;
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getServiceLinkUrl() {
        return serviceLinkUrl;
    }

    public void setServiceLinkUrl(String serviceLinkUrl) {
        this.serviceLinkUrl = serviceLinkUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
