/*
 * Binds the list field of StatisticalAreaAndHospitalActivity and routes clicks on the search view
 * to btnClick, undoing both in unbind. Clicks pass through butterknife's
 * DebouncingOnClickListener, which ignores repeat clicks until it re-enables itself, so rapid taps
 * are collapsed into one. The search view is held in a field so that unbind can detach its
 * listener.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class StatisticalAreaAndHospitalActivity_ViewBinding implements Unbinder {
  private StatisticalAreaAndHospitalActivity target;

  private View searchView;

  public StatisticalAreaAndHospitalActivity_ViewBinding(final StatisticalAreaAndHospitalActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_hospital_search, "method 'btnClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticalAreaAndHospitalActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
