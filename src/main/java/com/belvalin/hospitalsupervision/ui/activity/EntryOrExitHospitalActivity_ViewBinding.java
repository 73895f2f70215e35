/*
 * Connects EntryOrExitHospitalActivity's tab layout and list fields to views in its layout and
 * sends clicks on the search icon to its onClick. unbind sets both fields to null, detaches the
 * listener, and throws on a second call.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class EntryOrExitHospitalActivity_ViewBinding implements Unbinder {
  private EntryOrExitHospitalActivity target;

  private View imgSearchView;

  @UiThread
  public EntryOrExitHospitalActivity_ViewBinding(final EntryOrExitHospitalActivity target,
      View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The search icon has a click binding but no field, so the view is kept here only for unbind
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryOrExitHospitalActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mRecyclerView = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
