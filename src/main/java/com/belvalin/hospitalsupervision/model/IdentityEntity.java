/*
 * Bundles an int resource value, a title and a background color int. It has no JSON annotations
 * and no no-argument constructor, so every instance needs at least res and title.
 */
package com.belvalin.hospitalsupervision.model;

public class IdentityEntity {

    public String mTitle;

    public int mRes;

    public int bgColor;

    /**
     * bgColor stays 0 with this constructor; read as an ARGB color, 0 is fully transparent.
     */
    public IdentityEntity(int res, String title) {
        mTitle = title;
        mRes = res;
    }

    public IdentityEntity(int res, String title, int color) {

        mTitle = title;
        mRes = res;
        bgColor = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * The accessors keep the m prefix, giving getmRes and getmTitle, which bean-style tools read
     * as the properties "mRes" and "mTitle".
     */
    public int getmRes() {
        return mRes;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setmRes(int mRes) {
        this.mRes = mRes;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
