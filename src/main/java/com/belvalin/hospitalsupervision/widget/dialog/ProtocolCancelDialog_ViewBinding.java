/*
 * Binds ProtocolCancelDialog's TextView and ImageView fields for ButterKnife by id, and unbind
 * sets them back to null.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ProtocolCancelDialog_ViewBinding implements Unbinder {
  private ProtocolCancelDialog target;

  public ProtocolCancelDialog_ViewBinding(ProtocolCancelDialog target, View source) {
    this.target = target;

    target.tv_zfyy = Utils.findRequiredViewAsType(source, R.id.tv_zfyy, "field 'tv_zfyy'", TextView.class);
    // The close image is looked up with its own type, ImageView, and the lookup throws if it is
    // missing from the layout.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProtocolCancelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tv_zfyy = null;
    target.img_close = null;
  }
}
