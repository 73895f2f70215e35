/*
 * Binds the RecyclerView field of ExceptionDepartTopFragment to R.id.recycle, and clears it on
 * unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ExceptionDepartTopFragment_ViewBinding implements Unbinder {
  private ExceptionDepartTopFragment target;

  public ExceptionDepartTopFragment_ViewBinding(ExceptionDepartTopFragment target, View source) {
    this.target = target;

    // The lookup is required, so it fails immediately if the layout lacks a RecyclerView with that
    // id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExceptionDepartTopFragment target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
