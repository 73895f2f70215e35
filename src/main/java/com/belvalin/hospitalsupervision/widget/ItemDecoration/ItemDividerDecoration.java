/*
 * Computes divider rectangles for RecyclerView items and reserves matching space by overriding
 * getDividerBound and setItemOffsets of FlexibleDividerDecoration. The divider thickness comes
 * from whichever inherited provider is set, and its left and right insets come from a
 * SizeProvider. The divider sits below each child, or above it when the layout is reversed. With
 * positionInsideItem set, it is drawn over the child instead of in extra space. DividerBuilder
 * collects the settings and must be used to create instances.
 */
package com.belvalin.hospitalsupervision.widget.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDividerDecoration extends FlexibleDividerDecoration {

    /**
     * Per-position left and right insets in pixels; the builder defaults this to a provider
     * returning 0 for both.
     */
    private final SizeProvider sizeProvider;

    protected ItemDividerDecoration(DividerBuilder builder) {
        super(builder);
        this.sizeProvider = builder.sizeProvider;
    }

    /**
     * Checks providers in a fixed order: paint stroke width (truncated, so 2.7f gives 2), then
     * explicit size, then drawable intrinsic height; throws when none is set.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.getDividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            return dividerSizeProvider.getDividerSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.getDividerDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }


    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // Translations are added so the divider moves with a child that is visually shifted, such
        // as during item animations.
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();

        // Example: width 1080, paddings 16/16, margins 24/24, translation 0 gives left 40 and
        // right 1040.
        bounds.left = parent.getPaddingLeft() + sizeProvider.getLeftMargin(position, parent)
                + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - sizeProvider.getRightMargin(position, parent)
                + translationX;
        final int dividerSize = getDividerSize(position, parent);
        final boolean isReverseLayout = isReverseLayout(parent);
        // A drawable fills a band of full thickness against the child's margin edge, e.g. bottom
        // 200, bottomMargin 0, size 4 gives top 200 and bottom 204.
        if (dividerType == FlexibleDividerDecoration.DividerType.DRAWABLE) {
            if (isReverseLayout) {
                bounds.bottom = child.getTop() - params.topMargin + translationY;
                bounds.top = bounds.bottom - dividerSize;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + translationY;
                bounds.bottom = bounds.top + dividerSize;
            }
        } else {
            // drawn as a line centered in the divider space
            final int dividerOffset = dividerSize / 2;
            // Example: size 5 gives offset 2, so a child with bottom 200 and no margin yields a
            // zero-height line at y 202.
            bounds.top = (isReverseLayout ? child.getTop() - params.topMargin - dividerOffset
                    : child.getBottom() + params.bottomMargin + dividerOffset)
                    + translationY;
            bounds.bottom = bounds.top;
        }
        // Moves the bound by the full thickness back into the child, e.g. top 200 becomes 196,
        // since setItemOffsets reserves no space in this mode.
        if (positionInsideItem) {
            if (isReverseLayout) {
                bounds.top += dividerSize;
                bounds.bottom += dividerSize;
            } else {
                bounds.top -= dividerSize;
                bounds.bottom -= dividerSize;
            }
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Reserved space mirrors getDividerBound: above the child in reverse layout, below it
        // otherwise.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            final boolean isDividerOverlay = isReverseLayout(parent);
            if (isDividerOverlay) {
                outRect.set(0, getDividerSize(position, parent), 0, 0);
            } else {
                outRect.set(0, 0, 0, getDividerSize(position, parent));
            }
        }
    }

    /**
     * Adds horizontal inset settings to the inherited builder; without them the divider spans from
     * padding to padding.
     */
    public static class DividerBuilder extends FlexibleDividerDecoration.Builder<DividerBuilder> {
        private SizeProvider sizeProvider = new SizeProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public DividerBuilder(Context context) {
            super(context);
        }

        /**
         * Uses the same pixel insets for every position.
         */
        public DividerBuilder setSize(final int left, final int right) {
            return setSizeProvider(new SizeProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return left;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return right;
                }
            });
        }

        public DividerBuilder setSizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }


        /**
         * Both arguments are dimension resource ids, converted to pixels with the builder's
         * resources.
         */
        public DividerBuilder setSizeResource(int left, int right) {
            return setSize(resources.getDimensionPixelSize(left),
                    resources.getDimensionPixelSize(right));
        }

        public ItemDividerDecoration build() {
            // Runs the inherited parameter check before the decoration is constructed.
            checkBuilderParams();
            return new ItemDividerDecoration(this);
        }
    }

    /**
     * Returned values are subtracted inward from the parent's padded width for the given position.
     */
    public interface SizeProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }
}
