/*
 * Connects the five view fields of StatisticalAnalysisActivity to views in its layout and later
 * releases them. The constructor looks each field up by id in the given root and fails if a view
 * is missing or of another type. unbind clears the target reference and every field.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.belvalin.hospitalsupervision.R;

public class StatisticalAnalysisActivity_ViewBinding implements Unbinder {
  private StatisticalAnalysisActivity target;

  public StatisticalAnalysisActivity_ViewBinding(StatisticalAnalysisActivity target, View source) {
    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tv_hospitalName_or_departName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName_or_departName, "field 'tv_hospitalName_or_departName'", TextView.class);
    target.lv_info = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lv_info'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticalAnalysisActivity target = this.target;
    // The nulled target marks the bindings as released, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.pieChart = null;
    target.tv_hospitalName_or_departName = null;
    target.lv_info = null;
    target.mRecyclerView = null;
  }
}
