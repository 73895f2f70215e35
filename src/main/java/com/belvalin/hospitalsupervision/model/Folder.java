/*
 * Holds the metadata of one stored item: ids, names, timestamps, location, size and type, a
 * current LFile with a list of LFile entries, and many int flags such as can_edit and allow_down.
 * All state is private and reached only through getters and setters. The only logic is equals,
 * which treats two Folder objects as the same when their kc_id values match. The field
 * declarations are split, with a block of int flags and parent_id placed after the accessors; Java
 * makes every field visible to every method wherever it is declared.
 */
package com.belvalin.hospitalsupervision.model;

import java.util.List;

public class Folder {

    private String archive_id;
    private String archive_name;
    private String create_at;
    private String file_location;
    /**
     * file_size is an int, so it cannot hold a value above 2147483647.
     */
    private int file_size;
    private int file_type;
    private String kc_id;
    private String kc_name;
    private int kc_type;
    private String update_at;
    private int can_edit_share;
    /**
     * file holds a single LFile and histroies holds a list of them; either stays null until set.
     */
    private LFile file;
    private List<LFile> histroies;
    private String file_owa;
    private String kc_name_old;
    private String share_url;
    private String folder_id;
    private String folder_name;

    /**
     * The permission-style getters return raw ints. This class does not say which values mean
     * allowed, so the caller decides how to read them.
     */
    public int getAllow_down() {
        return allow_down;
    }

    public int getAllow_edit() {
        return allow_edit;
    }

    public int getAllow_histroy() {
        return allow_histroy;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public String getArchive_name() {
        return archive_name;
    }

    public int getCan_copy() {
        return can_copy;
    }

    public int getCan_del() {
        return can_del;
    }

    public int getCan_download() {
        return can_download;
    }

    public int getCan_edit() {
        return can_edit;
    }

    public int getCan_edit_property() {
        return can_edit_property;
    }

    public int getCan_history() {
        return can_history;
    }

    public int getCan_move() {
        return can_move;
    }

    public int getCan_rename() {
        return can_rename;
    }

    public int getCan_upload() {
        return can_upload;
    }

    public int getCan_view_property() {
        return can_view_property;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getFile_location() {
        return file_location;
    }

    public int getFile_size() {
        return file_size;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getKc_id() {
        return kc_id;
    }

    public String getKc_name() {
        return kc_name;
    }

    public int getKc_type() {
        return kc_type;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setAllow_down(int allow_down) {
        this.allow_down = allow_down;
    }

    public void setAllow_edit(int allow_edit) {
        this.allow_edit = allow_edit;
    }

    public void setAllow_histroy(int allow_histroy) {
        this.allow_histroy = allow_histroy;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public void setArchive_name(String archive_name) {
        this.archive_name = archive_name;
    }

    public void setCan_copy(int can_copy) {
        this.can_copy = can_copy;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    public void setCan_download(int can_download) {
        this.can_download = can_download;
    }

    public void setCan_edit(int can_edit) {
        this.can_edit = can_edit;
    }

    public void setCan_edit_property(int can_edit_property) {
        this.can_edit_property = can_edit_property;
    }

    public void setCan_history(int can_history) {
        this.can_history = can_history;
    }

    public void setCan_move(int can_move) {
        this.can_move = can_move;
    }

    public void setCan_rename(int can_rename) {
        this.can_rename = can_rename;
    }

    public void setCan_upload(int can_upload) {
        this.can_upload = can_upload;
    }

    public void setCan_view_property(int can_view_property) {
        this.can_view_property = can_view_property;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setFile_location(String file_location) {
        this.file_location = file_location;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setKc_id(String kc_id) {
        this.kc_id = kc_id;
    }

    public void setKc_name(String kc_name) {
        this.kc_name = kc_name;
    }

    public void setKc_type(int kc_type) {
        this.kc_type = kc_type;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public int getCan_edit_share() {
        return can_edit_share;
    }

    public LFile getFile() {
        return file;
    }

    public void setCan_edit_share(int can_edit_share) {
        this.can_edit_share = can_edit_share;
    }

    public void setFile(LFile file) {
        this.file = file;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * getHistories and getHistroies, and their two setters, all use the same histroies field, so a
     * write through one spelling is seen through the other.
     */
    public List<LFile> getHistories() {
        return histroies;
    }

    public void setHistories(List<LFile> histories) {
        this.histroies = histories;
    }

    public List<LFile> getHistroies() {
        return histroies;
    }

    public void setHistroies(List<LFile> histroies) {
        this.histroies = histroies;
    }

    public String getFile_owa() {
        return file_owa;
    }

    public void setFile_owa(String file_owa) {
        this.file_owa = file_owa;
    }

    public int getNum_view() {
        return num_view;
    }

    public void setNum_view(int num_view) {
        this.num_view = num_view;
    }

    public void setKc_name_old(String kc_name_old) {
        this.kc_name_old = kc_name_old;
    }

    public String getKc_name_old() {
        return kc_name_old;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    /**
     * These int flags and counters are 0 until set. They are declared after the methods that use
     * them, which Java permits for fields.
     */
    private int share_type;
    private int is_like;
    private int num_view;
    private int allow_down;
    private int can_edit_property;
    private int allow_edit;
    private int allow_histroy;
    private int can_del;
    private int can_download;
    private int can_view_property;
    private int can_upload;
    private int can_rename;
    private int can_copy;
    private int can_move;
    private int can_edit;
    private int can_history;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    /**
     * Returns the parent_id field declared just below, unchanged.
     */
    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    private String parent_id;

    /**
     * Two folders with the same kc_id are equal even when every other field differs. If this
     * object's kc_id is null, the call throws NullPointerException. If only the other folder's
     * kc_id is null, the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof Folder) {
            Folder folder = (Folder) obj;
            // String.equals compares the characters, so two distinct String objects holding the
            // same id still match.
            result = this.kc_id.equals(folder.kc_id);
        }
        return result;
    }
}
