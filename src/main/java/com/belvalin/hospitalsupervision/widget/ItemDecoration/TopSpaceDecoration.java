/*
 * Gives every RecyclerView item a fixed gap below it, and the item at layout position 0 the same
 * gap above, so the list has even spacing including its top edge.
 */
package com.belvalin.hospitalsupervision.widget.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {


    private final int spacing;
    private final boolean spacingEnabled;
    /**
     * Nothing in this class changes it, so the first item always gets top spacing.
     */
    private boolean includeTopEdge = true;

    public TopSpaceDecoration(int spacing) {
        this.spacingEnabled = true;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //底部间距
        outRect.bottom = spacing;

        // only the first item gets the top spacing
        outRect.top = includeTopEdge && parent.getChildLayoutPosition(view) == 0 ? spacing : 0;

    }
}
