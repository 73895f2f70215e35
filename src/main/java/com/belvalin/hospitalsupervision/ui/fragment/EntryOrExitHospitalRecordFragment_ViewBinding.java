/*
 * Connects the RecyclerView and tab layout fields of EntryOrExitHospitalRecordFragment to views in
 * the inflated layout by id, and clears them again on unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class EntryOrExitHospitalRecordFragment_ViewBinding implements Unbinder {
  private EntryOrExitHospitalRecordFragment target;

  /**
   * Each lookup is required, so a layout without R.id.recycle or R.id.tb fails here instead of
   * leaving a null field.
   */
  public EntryOrExitHospitalRecordFragment_ViewBinding(EntryOrExitHospitalRecordFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    EntryOrExitHospitalRecordFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tb = null;
  }
}
