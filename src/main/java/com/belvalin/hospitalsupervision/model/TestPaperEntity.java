/*
 * A mutable result record for one test paper. It holds the paper's id and name, its begin and end
 * times, and a question count, a correct count and a score for each of three question kinds
 * (single, multiple, judge). It also holds a total, a pass mark and an unfinished count. All
 * nineteen fields are public, with plain accessors that store and return values unchanged. Nothing
 * here derives one value from another, so totals and pass state are only as consistent as the data
 * put in.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the set of fields breaks reading
 * instances serialized earlier.
 */
public class TestPaperEntity implements Serializable {

    public String beginTime;

    public String endTime;

    /**
     * isIncomplete is a String rather than a boolean, so checks must compare its text and allow
     * for null.
     */
    public String isIncomplete;

    /**
     * The correct counts and question counts are separate ints with no check between them. For
     * example, singleCount 10 and singleCorrectCount 7 give 3 wrong answers only if a caller
     * subtracts them.
     */
    public int judgeCorrectCount;

    public int judgeCount;

    public int judgeScore;

    public int multipleCorrectCount;

    public int multipleCount;

    public int multipleScore;

    public String pageId;

    public String pageName;

    /**
     * passScore and score are not compared here: with passScore 60 and score 59, whether the paper
     * passed is decided by the caller.
     */
    public int passScore;

    public int score;

    public int singleCorrectCount;

    public int singleCount;

    public int singleScore;

    public int subjectSort;

    /**
     * sumScore is stored as given and is not computed from singleScore, multipleScore and
     * judgeScore.
     */
    public int sumScore;

    public int unFinishCount;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsIncomplete() {
        return isIncomplete;
    }

    public int getJudgeCorrectCount() {
        return judgeCorrectCount;
    }

    public int getJudgeCount() {
        return judgeCount;
    }

    public int getJudgeScore() {
        return judgeScore;
    }

    public int getMultipleCorrectCount() {
        return multipleCorrectCount;
    }

    public int getMultipleCount() {
        return multipleCount;
    }

    public int getMultipleScore() {
        return multipleScore;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getScore() {
        return score;
    }

    public int getSingleCorrectCount() {
        return singleCorrectCount;
    }

    public int getSingleCount() {
        return singleCount;
    }

    public int getSingleScore() {
        return singleScore;
    }

    public int getSubjectSort() {
        return subjectSort;
    }

    public int getSumScore() {
        return sumScore;
    }

    public int getUnFinishCount() {
        return unFinishCount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsIncomplete(String isIncomplete) {
        this.isIncomplete = isIncomplete;
    }

    public void setJudgeCorrectCount(int judgeCorrectCount) {
        this.judgeCorrectCount = judgeCorrectCount;
    }

    public void setJudgeCount(int judgeCount) {
        this.judgeCount = judgeCount;
    }

    public void setJudgeScore(int judgeScore) {
        this.judgeScore = judgeScore;
    }

    public void setMultipleCorrectCount(int multipleCorrectCount) {
        this.multipleCorrectCount = multipleCorrectCount;
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
    }

    public void setMultipleScore(int multipleScore) {
        this.multipleScore = multipleScore;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSingleCorrectCount(int singleCorrectCount) {
        this.singleCorrectCount = singleCorrectCount;
    }

    public void setSingleCount(int singleCount) {
        this.singleCount = singleCount;
    }

    public void setSingleScore(int singleScore) {
        this.singleScore = singleScore;
    }

    public void setSubjectSort(int subjectSort) {
        this.subjectSort = subjectSort;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public void setUnFinishCount(int unFinishCount) {
        this.unFinishCount = unFinishCount;
    }
}
