/*
 * Turns a list of AgencyStatisticsEntiry records into a static, filled line chart, with type
 * choosing which of four numeric fields gives the y value. The chart is first set to display only,
 * with no legend or description, then the bottom x axis and left y axis are styled. One entry per
 * record is then built in list order, and the x labels come from an AgencyDateFormatter given that
 * same list. Finally the data is set and the chart redrawn.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AgencyStatisticsEntiry;
import com.belvalin.hospitalsupervision.widget.chart.AgencyDateFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineChartUtils {
    public static void setupLineChart(Context context, LineChart lineChart, List<AgencyStatisticsEntiry> datas,
                                      int type) {

        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("暂无数据");
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);
        // Touch, drag and scale are all off, so the chart only displays and cannot be panned or
        // zoomed.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getLegend().setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        //设置图表右边的y轴禁用
        rightAxis.setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        //设置x轴数据的显示
        xAxis.setValueFormatter(new AgencyDateFormatter(datas));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularityEnabled(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 keeps x labels at whole positions, matching the integer index each entry
        // uses.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(context.getResources().getColor(R.color.example_txt_color));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.example_txt_color));
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        // Both y axes start at 0, so small values are drawn against zero rather than in a zoomed
        // band.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(context.getResources().getColor(R.color.example_txt_color));

        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);
        yAxis.setAxisMinimum(0f);
        //设置数据
        List<Entry> yVals = new ArrayList<>();
        for (int f = 0; f < datas.size(); f++) {
            AgencyStatisticsEntiry agencyStatisticsEntiry = datas.get(f);
            // The parsed getTjsj value is only logged, yet parsing runs for every record, so a
            // non-integer value throws NumberFormatException before the chart gets any data.
            int x = Integer.parseInt(agencyStatisticsEntiry.getTjsj());
            float y = 0f;
            // type 0 uses getZfy, 1 getZls, 2 getZfz and 3 getFyzs; any other type leaves every y
            // at 0, and a null or non-numeric field throws from parseFloat.
            if (type == 0) {
                String zfy = agencyStatisticsEntiry.getZfy();
                y = Float.parseFloat(zfy);
            } else if (type == 1) {
                String zls = agencyStatisticsEntiry.getZls();
                y = Float.parseFloat(zls);
            } else if (type == 2) {
                String zfz = agencyStatisticsEntiry.getZfz();
                y = Float.parseFloat(zfz);
            } else if (type == 3) {
                String fyzs = agencyStatisticsEntiry.getFyzs();
                y = Float.parseFloat(fyzs);
            }
            LogUtils.d("x:" + x + "       y:" + y);
            // The list index f is the x value, so points are evenly spaced in list order, e.g.
            // three records sit at x 0, 1 and 2.
            yVals.add(new Entry(f, y));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, "");

        // No values are drawn above points; the line, circles, highlight and the fill below the
        // line all use the title bar color.
        lineDataSet.setDrawValues(false);

        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(context.getApplicationContext().getResources().getColor(R.color.title_bar_color));
        lineDataSet.setHighLightColor(context.getApplicationContext().getResources().getColor(R.color.title_bar_color));
        lineDataSet.setColor(context.getApplicationContext().getResources().getColor(R.color.title_bar_color));
        lineDataSet.setFillColor(context.getApplicationContext().getResources().getColor(R.color.title_bar_color));
        lineDataSet.setDrawFilled(true);

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        // notifyDataSetChanged recomputes the axis ranges from the new data, and invalidate
        // triggers the redraw.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
}
