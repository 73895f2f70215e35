package com.belvalin.hospitalsupervision.model;

/**
 * Envelope of a paged reply: like BaseResponse, plus pageCount, the number of pages.
 */
public class PageResponse<T> extends BaseResponse<T> {

    public String pageCount;

    public String getPageCount() {
        return pageCount;
    }
}
