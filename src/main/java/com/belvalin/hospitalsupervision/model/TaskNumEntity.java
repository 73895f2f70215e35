/*
 * Holds two int counts, entrustNum and spotNum, which stay 0 until set. Unlike TaskEntity, it does
 * not implement Serializable.
 */
package com.belvalin.hospitalsupervision.model;

public class TaskNumEntity {
    public int entrustNum;
    public int spotNum;

    public int getEntrustNum() {
        return entrustNum;
    }

    public int getSpotNum() {
        return spotNum;
    }

    public void setEntrustNum(int entrustNum) {
        this.entrustNum = entrustNum;
    }

    public void setSpotNum(int spotNum) {
        this.spotNum = spotNum;
    }
}
