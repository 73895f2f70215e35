/*
 * Connects AgencyItemListActivity's RecyclerView field and routes taps on the search icon to its
 * onClick through a debouncing listener. The icon view is also kept here so unbind can detach that
 * listener. Unbind clears the field and the listener and may run only once; a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AgencyItemListActivity_ViewBinding implements Unbinder {
  private AgencyItemListActivity target;

  /**
   * The activity has no field for the search icon, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View searchView;

  public AgencyItemListActivity_ViewBinding(final AgencyItemListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AgencyItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
