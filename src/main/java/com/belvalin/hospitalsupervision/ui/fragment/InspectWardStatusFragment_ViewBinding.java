/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it again; unbind may run
 * only once, and a second call throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class InspectWardStatusFragment_ViewBinding implements Unbinder {
  private InspectWardStatusFragment target;

  @UiThread
  public InspectWardStatusFragment_ViewBinding(InspectWardStatusFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout has no R.id.recycle view or that view
    // is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InspectWardStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
