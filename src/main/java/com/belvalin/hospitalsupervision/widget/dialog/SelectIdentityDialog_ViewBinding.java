/*
 * Binds three TextView fields of a SelectIdentityDialog to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectIdentityDialog_ViewBinding implements Unbinder {
  private SelectIdentityDialog target;

  public SelectIdentityDialog_ViewBinding(SelectIdentityDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so binding fails at
    // once.
    target.tv_type_one = Utils.findRequiredViewAsType(source, R.id.tv_type_one, "field 'tv_type_one'", TextView.class);
    target.tv_type_two = Utils.findRequiredViewAsType(source, R.id.tv_type_two, "field 'tv_type_two'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectIdentityDialog target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type_one = null;
    target.tv_type_two = null;
    target.tv_cancel = null;
  }
}
