/*
 * Connects OnlineSignActivity to its inflated layout. The constructor finds the signature pad and
 * assigns it to the activity's field, then attaches debounced click listeners to the clear,
 * complete and switch views, each forwarding to btnClick. The three clickable views are kept in
 * fields so unbind can remove their listeners and drop every reference, and unbind may run only
 * once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.belvalin.hospitalsupervision.R;

public class OnlineSignActivity_ViewBinding implements Unbinder {
  private OnlineSignActivity target;

  private View viewBtnClear;

  private View viewBtnComplete;

  private View viewImgSwitch;

  public OnlineSignActivity_ViewBinding(final OnlineSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a SignaturePad, and
    // its message names the field.
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.id_signature, "field 'mSignaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btnClick'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'btnClick'");
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "method 'btnClick'");
    viewImgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineSignActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignaturePad = null;

    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
  }
}
