/*
 * Butter Knife binding for SelectHospitalFragment. The constructor finds the list, the
 * current-selection label and the tip label in the inflated view and assigns them to the
 * fragment's fields; unbind clears those fields and the stored target.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectHospitalFragment_ViewBinding implements Unbinder {
  private SelectHospitalFragment target;

  public SelectHospitalFragment_ViewBinding(SelectHospitalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view has a different
    // type, so a layout mismatch fails when binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_curr_selected = Utils.findRequiredViewAsType(source, R.id.tv_curr_selected, "field 'tv_curr_selected'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectHospitalFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_curr_selected = null;
    target.tv_tips = null;
  }
}
