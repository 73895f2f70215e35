package com.belvalin.hospitalsupervision.widget.ItemDecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each item of a list (not after the last unless asked), as a drawable or
 * as a painted line; subclasses place it (getDividerBound) and reserve its space (setItemOffsets).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {DRAWABLE, PAINT}

    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider dividerSizeProvider;
    protected boolean positionInsideItem;
    private final boolean showLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        paintProvider = builder.paintProvider;
        drawableProvider = builder.drawableProvider;
        dividerSizeProvider = builder.dividerSizeProvider;
        dividerType = paintProvider != null ? DividerType.PAINT : DividerType.DRAWABLE;
        showLastDivider = builder.showLastDivider;
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            Rect bounds = getDividerBound(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.getDividerDrawable(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.getDividerPaint(position, parent));
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() == null || !hasDivider(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    public interface PaintProvider {
        Paint getDividerPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDividerDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getDividerSize(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        protected final Resources resources;
        private PaintProvider paintProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider dividerSizeProvider;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T setDrawableResource(int drawableId) {
            final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            drawableProvider = (position, parent) -> drawable;
            return (T) this;
        }

        public T setDrawable(int drawableId) {
            return setDrawableResource(drawableId);
        }

        /** A line of this colour, as thick as the size given (1px if none). */
        public T color(final int color) {
            paintProvider = (position, parent) -> {
                Paint paint = new Paint();
                paint.setColor(color);
                paint.setStrokeWidth(dividerSizeProvider == null ? 1 : dividerSizeProvider.getDividerSize(position, parent));
                return paint;
            };
            return (T) this;
        }

        public T size(final int size) {
            dividerSizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }

        protected void checkBuilderParams() {
            if (paintProvider == null && drawableProvider == null) {
                throw new IllegalArgumentException("A divider needs a drawable or a colour");
            }
        }
    }
}
