/*
 * Holds one notice read by Gson. content, publishName, range and publishDate are filled from the
 * JSON keys "text", "createName", "scope" and "createDate". id, noticeType, noticeIcon, title and
 * rangeType use their field names. Every field is a String, so the date arrives unparsed and any
 * formatting is left to callers. The class is Serializable with no explicit serialVersionUID.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公告的model。
 */

public class NoticeEntity implements Serializable {

    public String id;// 公告ID

    public String noticeType;// 公告类型

    public String noticeIcon;// 公告icon

    public String title;// 公告标题

    @SerializedName("text")
    public String content;// 公告内容

    @SerializedName("createName")
    public String publishName;// 发布人姓名

    public String rangeType;// 接收范围类型

    /**
     * The JSON key "scope" fills range; a key spelled "range" is not mapped here.
     */
    @SerializedName("scope")
    public String range;// 接收范围

    /**
     * Kept as the raw string from "createDate"; no date parsing happens in this class.
     */
    @SerializedName("createDate")
    public String publishDate;// 发布时间

    public NoticeEntity() {
    }

    /**
     * Sets only content; every other field stays null.
     */
    public NoticeEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getNoticeIcon() {
        return noticeIcon;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getRange() {
        return range;
    }

    public String getRangeType() {
        return rangeType;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoticeIcon(String noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
