package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * A health-insurance news article.
 */
public class NewsConsultEntity implements Serializable {

    public String title;
    public String content;
    public String cover;
    public String description;
    public String createDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }
}
