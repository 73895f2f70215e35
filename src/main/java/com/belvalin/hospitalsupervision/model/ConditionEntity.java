package com.belvalin.hospitalsupervision.model;

/**
 * A choice of a task filter.
 */
public class ConditionEntity {

    public String id;
    public String name;

    public ConditionEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
