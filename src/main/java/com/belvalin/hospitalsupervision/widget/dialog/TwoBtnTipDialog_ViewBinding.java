/*
 * Binds a TwoBtnTipDialog's cancel, confirm and content TextViews by id from a source view, and
 * nulls them on unbind.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TwoBtnTipDialog_ViewBinding implements Unbinder {
  private TwoBtnTipDialog target;

  public TwoBtnTipDialog_ViewBinding(TwoBtnTipDialog target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view is not a TextView.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_dialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialogContent, "field 'tv_dialogContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoBtnTipDialog target = this.target;
    // A repeated unbind throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_confirm = null;
    target.tv_dialogContent = null;
  }
}
