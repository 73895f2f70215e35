package com.belvalin.hospitalsupervision.model;

/**
 * A hospital an account may log in to (checkLogin).
 */
public class IdentifyEntity {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
