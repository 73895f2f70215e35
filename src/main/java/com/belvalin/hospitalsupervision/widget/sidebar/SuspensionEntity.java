package com.belvalin.hospitalsupervision.widget.sidebar;

/**
 * Base of the entries of an indexed list: the text the index letter is taken from, whether it
 * needs converting to pinyin first, and whether the entry shows a floating section header.
 */
public abstract class SuspensionEntity {

    public abstract boolean isNeedToPinyin();

    public abstract String getTarget();

    public abstract boolean isShowSuspension();
}
