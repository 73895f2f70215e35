/*
 * Binds the two ImageView fields of a SelectPictureDialog by id from a source view and clears them
 * on unbind.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectPictureDialog_ViewBinding implements Unbinder {
  private SelectPictureDialog target;

  public SelectPictureDialog_ViewBinding(SelectPictureDialog target, View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView, throws here.
    target.img_pick_photo = Utils.findRequiredViewAsType(source, R.id.img_pick_photo, "field 'img_pick_photo'", ImageView.class);
    target.img_select_from_album = Utils.findRequiredViewAsType(source, R.id.img_select_from_album, "field 'img_select_from_album'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPictureDialog target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_pick_photo = null;
    target.img_select_from_album = null;
  }
}
