/*
 * Describes one file item read by Gson, where several Java names differ from the JSON keys.
 * "state" fills isCollected, "type" fills file_type, "suffixName" fills file_ext, "url" fills
 * file_url, "videoPicture" fills thumb_url, "kcType" fills kc_type and "thumbnail" fills
 * fileIconUrl. The class is Serializable and is the element type of Folder's file and histroies
 * fields.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LFile implements Serializable {

    public String id;
    public String name;
    /**
     * The int read from "state" is stored as is; this class gives no meaning to its values.
     */
    @SerializedName("state")
    public int isCollected;
    @SerializedName("type")
    public int file_type;
    @SerializedName("suffixName")
    public String file_ext;
    @SerializedName("url")
    public String file_url;
    @SerializedName("videoPicture")
    public String thumb_url;
    /**
     * viewUrl has no annotation, so it maps from a key with the same name.
     */
    public String viewUrl;
    @SerializedName("kcType")
    public int kc_type;
    @SerializedName("thumbnail")
    public String fileIconUrl;
    /**
     * fileSize is a String, unlike Folder's int file_size, and it has no getter or setter, so only
     * the public field reaches it.
     */
    public String fileSize;
    /**
     * duration has no annotation, so it is read from a "duration" key, and it stays 0 when that
     * key is missing.
     */
    public int duration;

    public int getDuration() {
        return duration;
    }

    public String getFileIconUrl() {
        return fileIconUrl;
    }

    public String getFile_ext() {
        return file_ext;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getId() {
        return id;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getKc_type() {
        return kc_type;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileIconUrl(String fileIconUrl) {
        this.fileIconUrl = fileIconUrl;
    }

    public void setFile_ext(String file_ext) {
        this.file_ext = file_ext;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setKc_type(int kc_type) {
        this.kc_type = kc_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
