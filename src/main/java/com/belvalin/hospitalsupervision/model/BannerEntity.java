package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * A home-page banner image.
 */
public class BannerEntity implements Serializable {

    public String imageSrc;

    public String getImageSrc() {
        return imageSrc;
    }
}
