/*
 * Sets NewsConsultActivity's mRecyclerView from the required recycle view and clears it on unbind,
 * which drops the activity reference first so a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

@SuppressWarnings("ALL")
public class NewsConsultActivity_ViewBinding implements Unbinder {
  private NewsConsultActivity target;

  public NewsConsultActivity_ViewBinding(NewsConsultActivity target, View source) {
    this.target = target;

    // Throws if source has no recycle id or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
