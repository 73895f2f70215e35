/*
 * Binds ProtocolSignManagerActivity's tab layout and its two header icons to the inflated layout,
 * and sends clicks on both icons to btnClick through debouncing listeners. unbind, which may run
 * only once, clears the activity's fields and removes the listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class ProtocolSignManagerActivity_ViewBinding implements Unbinder {
  private ProtocolSignManagerActivity target;

  private View imgSetView;
  private View imgSignView;

  public ProtocolSignManagerActivity_ViewBinding(ProtocolSignManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // The tab layout is only stored in the activity; the activity attaches its own tab-select
    // listener in initTabs.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_set, "field 'img_set' and method 'btnClick'");
    target.img_set = Utils.castView(view, R.id.img_set, "field 'img_set'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // img_sign is both a field and a click source, so the cast and the listener apply to the same
    // view.
    view = Utils.findRequiredView(source, R.id.img_sign, "field 'img_sign' and method 'btnClick'");
    target.img_sign = Utils.castView(view, R.id.img_sign, "field 'img_sign'", ImageView.class);
    imgSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolSignManagerActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.img_set = null;
    target.img_sign = null;

    // Listeners are removed through the kept views so they no longer reference the activity.
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    imgSignView.setOnClickListener(null);
    imgSignView = null;
  }
}
