/*
 * Binds MatterApprovalActivity's tab bar field to the R.id.tb view when constructed, and unbind
 * clears that field again; calling unbind twice throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class MatterApprovalActivity_ViewBinding implements Unbinder {
  private MatterApprovalActivity target;

  public MatterApprovalActivity_ViewBinding(MatterApprovalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no R.id.tb view or it is not a
    // CommonTabLayout.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MatterApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
