/*
 * Holds one answer-sheet page: a page id, two counters and a list of SubjectEntity items. Every
 * field is public, and its getter and setter simply read or replace it.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.SubjectEntity;

import java.util.List;

public class AnswerSheetData {

    public int count;
    public String pageId;
    /**
     * Nothing here ties this value to count or to the size of subjectList, and like count it
     * starts at 0 until it is set.
     */
    public int unfinishedCount;
    public List<SubjectEntity> subjectList;

    public int getCount() {
        return count;
    }

    public String getPageId() {
        return pageId;
    }

    public List<SubjectEntity> getSubjectList() {
        return subjectList;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSubjectList(List<SubjectEntity> subjectList) {
        this.subjectList = subjectList;
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }
}
