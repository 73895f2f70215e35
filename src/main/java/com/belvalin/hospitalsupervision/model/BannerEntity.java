package com.belvalin.hospitalsupervision.model;

/**
 * A home-page banner image.
 */
public class BannerEntity {

    public String imageSrc;

    public String getImageSrc() {
        return imageSrc;
    }
}
