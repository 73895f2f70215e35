// Stand-in for MPAndroidChart's PieChart: draws slices by share of the total, a hole with centre text and optional values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /** Radii in percent of the pie's radius. */
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float radius = Math.min(content.width(), content.height()) / 2f;
        RectF circle = new RectF(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius);
        for (PieDataSet set : mData.getDataSets()) {
            float total = 0f;
            for (PieEntry e : set.getEntries())
                total += Math.abs(e.getValue());
            if (total == 0f)
                continue;
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float angle = 270f;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = Math.abs(set.getEntries().get(i).getValue()) / total * 360f * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawArc(circle, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
                angle += sweep;
            }
            if (set.isDrawValuesEnabled())
                drawValues(canvas, set, total, circle);
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(12f));
            int width = (int) Math.max(1f, radius * (drawHole ? holeRadius / 100f : 1f) * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(circle.centerX() - width / 2f, circle.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Each slice's value (or its percent of the total) at the middle of the slice. */
    private void drawValues(Canvas canvas, PieDataSet set, float total, RectF circle) {
        float radius = circle.width() / 2f;
        float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        float angle = 270f;
        for (PieEntry e : set.getEntries()) {
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            paint.setColor(set.getValueTextColor());
            canvas.drawText(set.getValueFormatter().getFormattedValue(value) + (usePercentValues ? " %" : ""),
                    circle.centerX() + (float) Math.cos(middle) * textRadius,
                    circle.centerY() + (float) Math.sin(middle) * textRadius, paint);
            angle += sweep;
        }
    }
}
