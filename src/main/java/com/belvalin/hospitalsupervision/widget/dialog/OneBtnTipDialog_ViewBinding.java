/*
 * Binds OneBtnTipDialog's two TextView fields for ButterKnife by id from the inflated view, and
 * unbind sets them back to null.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class OneBtnTipDialog_ViewBinding implements Unbinder {
  private OneBtnTipDialog target;

  public OneBtnTipDialog_ViewBinding(OneBtnTipDialog target, View source) {
    this.target = target;

    // Throws if either id is absent from the inflated layout.
    target.tv_i_konwn = Utils.findRequiredViewAsType(source, R.id.tv_i_konwn, "field 'tv_i_konwn'", TextView.class);
    target.tv_dialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialogContent, "field 'tv_dialogContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OneBtnTipDialog target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_i_konwn = null;
    target.tv_dialogContent = null;
  }
}
