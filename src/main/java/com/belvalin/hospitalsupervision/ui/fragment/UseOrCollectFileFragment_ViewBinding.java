/*
 * Looks up the RecyclerView with id recycle in the given view and assigns it to the target's
 * mRecyclerView, then sets that field to null on unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class UseOrCollectFileFragment_ViewBinding implements Unbinder {
  private UseOrCollectFileFragment target;

  public UseOrCollectFileFragment_ViewBinding(UseOrCollectFileFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UseOrCollectFileFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
