// Stand-in for MPAndroidChart's Chart: a view that keeps its data, description and legend, animates in and draws plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {

    protected T mData;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    /** Extra space around the drawing in dp: left, top, right, bottom. */
    private final float[] extraOffsets = new float[4];
    /** Share of each value drawn, 0..1, raised by the animations. */
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Takes in changes of the data: ranges are worked out anew, then the chart redraws. */
    public void notifyDataSetChanged() {
        if (mData != null)
            calcMinMax();
        invalidate();
    }

    protected void calcMinMax() {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null)
            animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (legend.isEnabled())
            content.bottom -= drawLegend(canvas, content);
        drawChart(canvas, content);
    }

    /** One coloured square and label for each labelled data set, in a row under the chart; returns the height taken. */
    private float drawLegend(Canvas canvas, RectF content) {
        float height = dp(legend.getTextSize()) * 1.5f;
        float x = content.left;
        float baseline = content.bottom - height / 3f;
        paint.setTextSize(dp(legend.getTextSize()));
        for (DataSet<?> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty())
                continue;
            float form = dp(set.getFormSize());
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, baseline - form, x + form, baseline, paint);
            x += form + dp(4f);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + dp(8f);
        }
        return height;
    }

    protected abstract void drawChart(Canvas canvas, RectF content);
}
