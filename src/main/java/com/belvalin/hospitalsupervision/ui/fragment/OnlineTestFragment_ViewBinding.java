/*
 * Binds the tab bar view from the inflated layout into OnlineTestFragment.tb and clears that field
 * again on unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class OnlineTestFragment_ViewBinding implements Unbinder {
  private OnlineTestFragment target;

  public OnlineTestFragment_ViewBinding(OnlineTestFragment target, View source) {
    this.target = target;

    // Fails if the layout has no R.id.tb view of this type.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    OnlineTestFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
