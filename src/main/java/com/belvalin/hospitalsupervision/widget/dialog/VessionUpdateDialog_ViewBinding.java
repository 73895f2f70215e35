/*
 * Binds a VessionUpdateDialog's message TextView, update Button and cancel ImageView by id from a
 * source view, and nulls them on unbind.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class VessionUpdateDialog_ViewBinding implements Unbinder {
  private VessionUpdateDialog target;

  public VessionUpdateDialog_ViewBinding(VessionUpdateDialog target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so an id mapped to another view class throws here
    // instead of on first use.
    target.tv_update_msg = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tv_update_msg'", TextView.class);
    target.btn_vession_update = Utils.findRequiredViewAsType(source, R.id.btn_vession_update, "field 'btn_vession_update'", Button.class);
    target.iv_update_cancel = Utils.findRequiredViewAsType(source, R.id.iv_update_cancel, "field 'iv_update_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    VessionUpdateDialog target = this.target;
    // Throws on a repeated unbind, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_update_msg = null;
    target.btn_vession_update = null;
    target.iv_update_cancel = null;
  }
}
