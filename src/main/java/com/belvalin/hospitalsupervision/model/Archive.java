/*
 * Data holder for one archive and its folder list. Two Archive objects count as the same archive
 * when their archive_id strings match.
 */
package com.belvalin.hospitalsupervision.model;

import java.util.List;

public class Archive {

    private String archive_name;
    private String create_at;
    private int can_edit;
    private int read_type;
    private int is_mine;
    private int role;
    private String archive_id;
    /**
     * Can be null if it was never set. getFolders returns this same list object, so changes a
     * caller makes to it also change this Archive.
     */
    private List<Folder> folders;

    /**
     * Compares only archive_id, so two objects with the same id but different names or folders are
     * equal. A null or non-Archive argument returns false through the instanceof check. If this
     * object's archive_id is null, the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Archive) {
            return archive_id.equals(((Archive) obj).getArchive_id());
        }
        return false;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public String getArchive_name() {
        return archive_name;
    }

    public int getCan_edit() {
        return can_edit;
    }

    public String getCreate_at() {
        return create_at;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public int getRead_type() {
        return read_type;
    }

    public int getRole() {
        return role;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public void setArchive_name(String archive_name) {
        this.archive_name = archive_name;
    }

    public void setCan_edit(int can_edit) {
        this.can_edit = can_edit;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public void setRead_type(int read_type) {
        this.read_type = read_type;
    }

    public void setRole(int role) {
        this.role = role;
    }


}
