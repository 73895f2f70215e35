/*
 * Looks up FeedBackActivity's four view fields in the inflated layout and sends clicks on the
 * submit button and the photo view to btnClick through debouncing listeners. unbind undoes this:
 * it nulls the fields, detaches both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btnCommitView;

  private View imgPhotoView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time if an id is missing from the layout or has the
    // wrong view type.
    target.et_feed_back = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'et_feed_back'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    // Kept here so unbind can detach the listener after the activity field is cleared.
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'btnClick'");
    target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feed_back = null;
    target.et_title = null;
    target.btn_commit = null;
    target.img_photo = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
  }
}
