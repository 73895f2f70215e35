package com.belvalin.hospitalsupervision.model;

/**
 * Version check reply: updateStatus "1" optional update, "2" forced update.
 */
public class VersionEntity {

    public String updateStatus;
    public String updateLog;
    public String downloadUrl;

    public String getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
