package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * A message of the message centre or a push: msgType 0/1 task, 2 notice, 3 report; readFlag 0 unread.
 */
public class NewsEntity implements Serializable {

    public String id;
    public String title;
    public String content;
    public int msgType;
    public String taskId;
    public int readFlag;
    public String createTime;
    /** Unread count: the body of queryMessageNum. */
    public int num;

    public NewsEntity(String id, String title, String content, int msgType, String taskId) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.msgType = msgType;
        this.taskId = taskId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNum() {
        return num;
    }
}
