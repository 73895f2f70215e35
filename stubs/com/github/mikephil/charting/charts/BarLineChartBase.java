// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and two y axes, grid, borders and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Room the x values need on either side of the outermost entries, in x units. */
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        xAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        axisLeft.calculate(mData.getYMin(), mData.getYMax());
        axisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    protected float toX(RectF content, float x) {
        return content.left + (x - xAxis.mAxisMinimum) / (xAxis.mAxisMaximum - xAxis.mAxisMinimum) * content.width();
    }

    /** Screen y of value y against the left axis, scaled by the animation phase. */
    protected float toY(RectF content, float y) {
        float base = Math.max(axisLeft.mAxisMinimum, Math.min(0f, axisLeft.mAxisMaximum));
        float value = base + (y - base) * phaseY;
        return content.bottom - (value - axisLeft.mAxisMinimum) / (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * content.height();
    }

    protected void drawValue(Canvas canvas, DataSet<?> set, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        canvas.drawText(set.getValueFormatter().getFormattedValue(value), x, y - dp(4f), paint);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled())
            return 0f;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.getLabelValues())
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        return width + dp(6f);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(6f) : 0f;
        content.left += labelWidth(axisLeft);
        content.right -= labelWidth(axisRight);
        content.top += dp(8f) + (xBottom ? 0f : xLabelHeight);
        content.bottom -= dp(2f) + (xBottom ? xLabelHeight : 0f);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content, axisLeft, content.left, Paint.Align.RIGHT, -dp(4f));
        drawYAxis(canvas, content, axisRight, content.right, Paint.Align.LEFT, dp(4f));
        drawXAxis(canvas, content, xBottom);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawData(canvas, content);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float lineX, Paint.Align align, float textOffset) {
        if (!axis.isEnabled())
            return;
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextAlign(align);
        paint.setTextSize(dp(axis.getTextSize()));
        for (float v : axis.getLabelValues()) {
            float y = content.bottom - (v - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), lineX + textOffset, y + paint.getTextSize() / 3f, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, boolean bottom) {
        if (!xAxis.isEnabled())
            return;
        float lineY = bottom ? content.bottom : content.top;
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float baseline = bottom ? lineY + dp(4f) + paint.getTextSize() : lineY - dp(4f);
        // Labels stand for x values of the data: none without entries, none past the entries.
        float[] values = mData.getEntryCount() == 0 ? new float[0] : xAxis.getLabelValues();
        for (float v : values) {
            if (v < mData.getXMin() - xSpace() - 1e-4f || v > mData.getXMax() + xSpace() + 1e-4f)
                continue;
            float x = toX(content, v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            String label = xAxis.getValueFormatter().getAxisLabel(v, xAxis);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, x, baseline, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    protected abstract void drawData(Canvas canvas, RectF content);
}
