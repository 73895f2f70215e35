/*
 * Connects the fragment's annotated fields to views found in the inflated layout. Clicks on
 * lv_select_date are routed to btnClick through a debouncing listener. unbind may run only once:
 * it nulls target first, so a second call throws. It then clears every bound field and removes the
 * click listener, so the view no longer reaches the fragment.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.belvalin.hospitalsupervision.R;

public class AgencyInfoStatisticsFragment_ViewBinding implements Unbinder {
  private AgencyInfoStatisticsFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View selectDateView;

  public AgencyInfoStatisticsFragment_ViewBinding(final AgencyInfoStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing; typed lookups also throw if the view has a
    // different class. The quoted text names the field or method in that error.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.tv_curr_year = Utils.findRequiredViewAsType(source, R.id.tv_curr_year, "field 'tv_curr_year'", TextView.class);
    target.tv_curr_year1 = Utils.findRequiredViewAsType(source, R.id.tv_curr_year1, "field 'tv_curr_year1'", TextView.class);
    target.tv_jgjcfy = Utils.findRequiredViewAsType(source, R.id.tv_jgjcfy, "field 'tv_jgjcfy'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.lv_agency_info = Utils.findRequiredViewAsType(source, R.id.lv_agency_info, "field 'lv_agency_info'", LinearLayout.class);
    target.recycle_agency_top = Utils.findRequiredViewAsType(source, R.id.recycle_agency_top, "field 'recycle_agency_top'", RecyclerView.class);
    target.recycle_agency_statistics = Utils.findRequiredViewAsType(source, R.id.recycle_agency_statistics, "field 'recycle_agency_statistics'", RecyclerView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.lv_agency_statistics_info = Utils.findRequiredViewAsType(source, R.id.lv_agency_statistics_info, "field 'lv_agency_statistics_info'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.lv_select_date, "method 'btnClick'");
    selectDateView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables on the main
    // thread, so a quick double tap calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AgencyInfoStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail at once instead of
    // writing to a fragment that is already released.
    this.target = null;

    target.top_view = null;
    target.mRecycle = null;
    target.tv_curr_year = null;
    target.tv_curr_year1 = null;
    target.tv_jgjcfy = null;
    target.tb = null;
    target.lv_agency_info = null;
    target.recycle_agency_top = null;
    target.recycle_agency_statistics = null;
    target.lineChart = null;
    target.lv_agency_statistics_info = null;

    // Removing the listener stops the view from keeping a path back to the fragment through the
    // binding.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
