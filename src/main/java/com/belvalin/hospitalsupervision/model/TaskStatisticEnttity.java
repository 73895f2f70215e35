/*
 * One status group in an expandable list: a status name and its count, read from the JSON keys
 * name and counts, with TaskInfoEntity rows as its children. It reports item type 0 and level 0,
 * so the adapter treats it as a top-level group row.
 */
package com.belvalin.hospitalsupervision.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskStatisticEnttity extends AbstractExpandableItem<TaskInfoEntity> implements MultiItemEntity {
    @SerializedName("name")
    public String taskStatusName;
    @SerializedName("counts")
    public String taskStatusCount;
    /**
     * This field is filled from the JSON key list. The expandable base class keeps its own
     * sub-item list and expansion shows that one, so rows held here appear only after they are
     * passed to setSubItems or addSubItem.
     */
    public List<TaskInfoEntity> list;

    public TaskStatisticEnttity() {
    }

    public TaskStatisticEnttity(String taskStatusName, String taskStatusCount) {
        this.taskStatusName = taskStatusName;
        this.taskStatusCount = taskStatusCount;
    }

    public List<TaskInfoEntity> getList() {
        return list;
    }

    public String getTaskStatusCount() {
        return taskStatusCount;
    }

    public String getTaskStatusName() {
        return taskStatusName;
    }

    public void setList(List<TaskInfoEntity> list) {
        this.list = list;
    }

    public void setTaskStatusCount(String taskStatusCount) {
        this.taskStatusCount = taskStatusCount;
    }

    public void setTaskStatusName(String taskStatusName) {
        this.taskStatusName = taskStatusName;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }


}
