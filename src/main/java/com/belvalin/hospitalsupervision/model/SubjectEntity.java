/*
 * Holds one question with its title, answer data and a list of SubjectOptionEntity options. Every
 * scalar value is a String, including counts, indexes, sort keys and flags, and each field is
 * public with matching accessors.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class also writes subjectOption; this works because
 * SubjectOptionEntity is Serializable, as long as the List implementation is too, as ArrayList is.
 */
public class SubjectEntity implements Serializable {

    public String answers;
    public String subjectTitle;
    public String isCorrect;
    public String subjectCount;
    public String choices;
    public String index;
    public String analysis;
    /**
     * subjectSort is text, so sorting on it directly compares strings: "10" comes before "9";
     * parse it to a number for numeric order.
     */
    public String subjectSort;
    public String subjectType;
    public String isCompleted;
    /**
     * Null until set or filled, so callers must check it before iterating.
     */
    public List<SubjectOptionEntity> subjectOption;

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(String subjectCount) {
        this.subjectCount = subjectCount;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }

    /**
     * index is a String here and in SubjectOptionEntity, while the options' optionSort is an int.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getSubjectSort() {
        return subjectSort;
    }

    public void setSubjectSort(String subjectSort) {
        this.subjectSort = subjectSort;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public List<SubjectOptionEntity> getSubjectOption() {
        return subjectOption;
    }

    public void setSubjectOption(List<SubjectOptionEntity> subjectOption) {
        this.subjectOption = subjectOption;
    }
}
