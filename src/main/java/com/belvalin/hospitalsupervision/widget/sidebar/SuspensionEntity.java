package com.belvalin.hospitalsupervision.widget.sidebar;

/**
 * An item of an index list with suspended letter headers: the text the index letter comes from,
 * whether it needs converting to pinyin first, and whether it shows a header.
 */
public abstract class SuspensionEntity {

    public abstract boolean isNeedToPinyin();

    public abstract String getTarget();

    public abstract boolean isShowSuspension();
}
