/*
 * Fills TitleView's annotated fields by looking up each id in the source view tree, and nulls them
 * again on unbind. findRequiredViewAsType throws when an id is missing or the view has another
 * type. Unbinding is one-shot, because the target reference doubles as the bound flag.
 */
package com.belvalin.hospitalsupervision.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TitleView_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind and used to detect a repeated call.
   */
  private TitleView target;

  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    target.textMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textMiddle'", TextView.class);
    target.rl_back_btn = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rl_back_btn'", RelativeLayout.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'rlSearch'", ImageView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'rlAdd'", ImageView.class);
    target.img_download = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'img_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleView target = this.target;
    // A second unbind fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the view afterwards.
    this.target = null;

    target.textMiddle = null;
    target.rl_back_btn = null;
    target.textRight = null;
    target.rlSearch = null;
    target.rlAdd = null;
    target.img_download = null;
  }
}
