package com.belvalin.hospitalsupervision.widget.ItemDecoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The list divider the screens build: a drawable or a coloured line under each item, with left and
 * right margins given as dimension resources. Builder2 is the same builder.
 */
public class DividerItemDecoration extends ItemDividerDecoration {

    protected DividerItemDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends ItemDividerDecoration.DividerBuilder {

        public Builder(Context context) {
            super(context);
        }

        public Builder drawable(int drawableId) {
            setDrawableResource(drawableId);
            return this;
        }

        @Override
        public Builder setDrawable(int drawableId) {
            return drawable(drawableId);
        }

        public Builder drawableResId(int drawableId) {
            return drawable(drawableId);
        }

        public Builder setDividerDrawable(int drawableId) {
            return drawable(drawableId);
        }

        public Builder setDividerRes(int drawableId) {
            return drawable(drawableId);
        }

        public Builder setDivider(int drawableId) {
            return drawable(drawableId);
        }

        public Builder colorResId(int colorId) {
            color(ContextCompat.getColor(context, colorId));
            return this;
        }

        public Builder sizeResId(int dimenId) {
            size(resources.getDimensionPixelSize(dimenId));
            return this;
        }

        /** Left and right margins, as dimension resource ids. */
        public Builder margin(int leftDimenId, int rightDimenId) {
            setSizeResource(leftDimenId, rightDimenId);
            return this;
        }

        public Builder marginResId(int leftDimenId, int rightDimenId) {
            return margin(leftDimenId, rightDimenId);
        }

        public Builder setMarginRes(int leftDimenId, int rightDimenId) {
            return margin(leftDimenId, rightDimenId);
        }

        public Builder setPadding(int leftDimenId, int rightDimenId) {
            return margin(leftDimenId, rightDimenId);
        }

        /** No margins: the divider spans the list's width. */
        public Builder setFullLine() {
            setSize(0, 0);
            return this;
        }

        @Override
        public Builder showLastDivider() {
            super.showLastDivider();
            return this;
        }

        public Builder setVisibleLast() {
            return showLastDivider();
        }

        /** Keeps the defaults: no margins, no divider after the last item. */
        public Builder applyDefaults() {
            return this;
        }

        /** Dividers between the rows of a vertical list, which is what this decoration draws. */
        public Builder setVerticalOrientation() {
            return this;
        }

        @Override
        public DividerItemDecoration build() {
            checkBuilderParams();
            return new DividerItemDecoration(this);
        }
    }

    public static class Builder2 extends Builder {

        public Builder2(Context context) {
            super(context);
        }
    }
}
