/*
 * Binds the fragment's mRecyclerView to the view with id recycle when constructed, and clears it
 * on unbind. Calling unbind a second time throws, because the first call nulls target.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AgencyDoctorDataFragment_ViewBinding implements Unbinder {
  private AgencyDoctorDataFragment target;

  public AgencyDoctorDataFragment_ViewBinding(AgencyDoctorDataFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView, and names
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgencyDoctorDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
