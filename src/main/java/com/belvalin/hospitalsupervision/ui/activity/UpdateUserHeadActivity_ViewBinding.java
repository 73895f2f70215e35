/*
 * Binds UpdateUserHeadActivity's image view and routes clicks on the album and camera buttons to
 * its btnClick through debouncing listeners. It keeps both button views so that unbind can clear
 * the image field and detach the listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class UpdateUserHeadActivity_ViewBinding implements Unbinder {
  /**
   * target is set until unbind, where null marks the bindings as cleared and makes a second call
   * throw.
   */
  private UpdateUserHeadActivity target;

  private View viewSelectFromAlbum;

  private View viewPickPhoto;

  public UpdateUserHeadActivity_ViewBinding(final UpdateUserHeadActivity target, View source) {
    this.target = target;

    View view;
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    // Neither button has a field in the activity, so each is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_select_from_album, "method 'btnClick'");
    viewSelectFromAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_photo, "method 'btnClick'");
    viewPickPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one activity field is bound, so clearing it and the two listeners fully undoes the
    // constructor.
    target.img_user_head = null;

    viewSelectFromAlbum.setOnClickListener(null);
    viewSelectFromAlbum = null;
    viewPickPhoto.setOnClickListener(null);
    viewPickPhoto = null;
  }
}
