/*
 * One row of a contacts list that can be either a pinned header or a contact.
 */
package com.belvalin.hospitalsupervision.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * getItemType returns itemType to the multi-type adapter, which picks the row layout from it. The
 * constructors accept any int and do not check it against TYPE_HEADER or TYPE_CONTENT.
 */
public class ContactsMultiItemEntity implements MultiItemEntity {



    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTENT = 2;
    public int itemType;
    public ContactsEntity contactsEntity;//内容数据
    public String pinnedHeaderName;//header数据

    /**
     * Neither constructor takes a ContactsEntity, so content rows need setContactsEntity called
     * after construction. Until then contactsEntity is null.
     */
    public ContactsMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Used for header rows. It stores the header text and leaves contactsEntity null.
     */
    public ContactsMultiItemEntity(int itemType, String pinnedHeaderName) {
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public ContactsEntity getContactsEntity() {
        return contactsEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setContactsEntity(ContactsEntity contactsEntity) {
        this.contactsEntity = contactsEntity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }
}
