package com.belvalin.hospitalsupervision.model;

/**
 * A suggested reason tag of a report.
 */
public class ReasonLabelEntity {

    public String content;

    public String getContent() {
        return content;
    }
}
