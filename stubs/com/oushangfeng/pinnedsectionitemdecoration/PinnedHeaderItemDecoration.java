// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: draws the section header of the top row pinned over the list (pushed up by the next one), with optional dividers.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeaderType;
    private final int mDividerId;
    private final boolean mEnableDivider;
    private Drawable mDivider;
    private RecyclerView.ViewHolder mPinnedHolder;

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mDividerId = builder.dividerId;
        mEnableDivider = builder.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mEnableDivider && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = divider(parent);
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = divider(parent);
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(child.getLeft(), top, child.getRight(), top + Math.max(1, divider.getIntrinsicHeight()));
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == mHeaderType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        adapter.bindViewHolder(mPinnedHolder, headerPosition);
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == mHeaderType) {
                offset = Math.min(0, child.getTop() - header.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;
        private boolean disableHeaderClick;

        public Builder(int pinnedHeaderType) {
            headerType = pinnedHeaderType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        /** The pinned header is only drawn, never clicked, in this stand-in. */
        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
