/*
 * Binds two horizontal picker views of a year/month selection screen onto its activity and sends
 * query-button clicks to btnClick. The constructor looks up each required view in source, and
 * unbind reverses that work, after which the binding cannot be reused.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.LocateCenterHorizontalView;

public class StatisticalYearMonthSelectActivity_ViewBinding implements Unbinder {
  private StatisticalYearMonthSelectActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View viewBtnQuery;

  public StatisticalYearMonthSelectActivity_ViewBinding(final StatisticalYearMonthSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycleYear = Utils.findRequiredViewAsType(source, R.id.recycle_year, "field 'recycleYear'", LocateCenterHorizontalView.class);
    target.recycleMonth = Utils.findRequiredViewAsType(source, R.id.recycle_month, "field 'recycleMonth'", LocateCenterHorizontalView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'btnClick'");
    viewBtnQuery = view;
    // The library's debouncing listener drops rapid repeat taps before forwarding the view to
    // btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticalYearMonthSelectActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of touching fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleYear = null;
    target.recycleMonth = null;

    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
  }
}
