/*
 * Binds HorizontalScreenTwoBtnTipDialog's three TextView fields for ButterKnife by looking each
 * one up by id in the inflated view, and unbind sets them all back to null.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class HorizontalScreenTwoBtnTipDialog_ViewBinding implements Unbinder {
  private HorizontalScreenTwoBtnTipDialog target;

  public HorizontalScreenTwoBtnTipDialog_ViewBinding(HorizontalScreenTwoBtnTipDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source, so the layout must contain
    // all three views.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_dialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialogContent, "field 'tv_dialogContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalScreenTwoBtnTipDialog target = this.target;
    // A second unbind fails fast because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_confirm = null;
    target.tv_dialogContent = null;
  }
}
