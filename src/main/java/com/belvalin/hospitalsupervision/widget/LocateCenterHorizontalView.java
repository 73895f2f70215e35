package com.belvalin.hospitalsupervision.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal list that snaps an item to its centre; the centred item is the selected one. The
 * adapter (a CenterViewProvider) restyles items as they become selected or not.
 */
public class LocateCenterHorizontalView extends RecyclerView {

    public interface OnSelectedPositionChangedListener {
        void onSelectedPositionChanged(int position);
    }

    public interface CenterViewProvider {
        /** A created item view, measured to find the item width. */
        View getItemView();

        void onSelectChanged(boolean isSelected, int position, ViewHolder holder, int itemWidth);
    }

    private int initPos;
    private int selectedPos = -1;
    private boolean initialised;
    private OnSelectedPositionChangedListener listener;

    public LocateCenterHorizontalView(Context context) {
        this(context, null);
    }

    public LocateCenterHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    public void moveToPosition(int position) {
        View child = getLayoutManager().findViewByPosition(position);
        if (child != null) {
            smoothScrollBy((child.getLeft() + child.getRight()) / 2 - getWidth() / 2, 0);
        } else {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            post(this::updateSelection);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialised && getChildCount() > 0 && getAdapter() instanceof CenterViewProvider) {
            initialised = true;
            // Padding of half the free width lets the first and last items reach the centre.
            int padding = (getWidth() - itemWidth()) / 2;
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(initPos, 0);
            // Laid out again now, so the initial item is at the centre when the selection is read.
            super.onLayout(changed, l, t, r, b);
            updateSelection();
        }
    }

    private int itemWidth() {
        return ((CenterViewProvider) getAdapter()).getItemView().getWidth();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateSelection();
        }
    }

    private void updateSelection() {
        if (getChildCount() == 0 || !(getAdapter() instanceof CenterViewProvider)) return;
        View centred = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs((child.getLeft() + child.getRight()) / 2 - getWidth() / 2);
            if (d < distance) {
                distance = d;
                centred = child;
            }
        }
        CenterViewProvider provider = (CenterViewProvider) getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            provider.onSelectChanged(child == centred, getChildAdapterPosition(child), getChildViewHolder(child), itemWidth());
        }
        int position = getChildAdapterPosition(centred);
        if (position != selectedPos && position != NO_POSITION) {
            selectedPos = position;
            if (listener != null) {
                listener.onSelectedPositionChanged(position);
            }
        }
    }
}
