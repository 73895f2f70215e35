// Stand-in for MPAndroidChart's LineChart: draws each data set as a line with circles, optional fill and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty())
                continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = toX(content, entries.get(i).getX());
                float y = toY(content, entries.get(i).getY());
                if (i == 0)
                    line.moveTo(x, y);
                else
                    line.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(toX(content, entries.get(entries.size() - 1).getX()), content.bottom);
                fill.lineTo(toX(content, entries.get(0).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = toX(content, e.getX());
                float y = toY(content, e.getY());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4f), paint);
                if (set.isDrawValuesEnabled())
                    drawValue(canvas, set, e.getY(), x, y - dp(4f));
            }
        }
    }
}
