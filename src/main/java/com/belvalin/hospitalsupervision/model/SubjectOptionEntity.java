/*
 * Holds one answer option: a title, an int isSelect, a String index and an int optionSort, which
 * sorts in true numeric order, unlike SubjectEntity's string subjectSort.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class SubjectOptionEntity implements Serializable {

    public String optionTitle;
    /**
     * Starts at 0; the accessors store any int without checking it.
     */
    public int isSelect;
    public String index;
    public int optionSort;

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getOptionSort() {
        return optionSort;
    }

    public void setOptionSort(int optionSort) {
        this.optionSort = optionSort;
    }
}
