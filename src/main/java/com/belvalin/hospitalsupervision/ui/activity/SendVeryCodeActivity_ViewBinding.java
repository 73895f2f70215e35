/*
 * Binds SendVeryCodeActivity's three view fields and routes clicks on tv_count_down and img_back
 * to btnClick; unbind reverses this. The back view has no field on the activity, so it is held
 * only here, where its listener can later be cleared.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.Textview.VerificationCodeView;

public class SendVeryCodeActivity_ViewBinding implements Unbinder {
  private SendVeryCodeActivity target;

  private View tvCountDownView;

  private View backView;

  public SendVeryCodeActivity_ViewBinding(final SendVeryCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.id_very_code, "field 'codeView'", VerificationCodeView.class);
    // Required lookups throw if the id is missing or the view has the wrong type. The error
    // message names the field or method.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down' and method 'btnClick'");
    target.tv_count_down = Utils.castView(view, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    tvCountDownView = view;
    // The listener is debounced: a second click is ignored until the main thread has processed the
    // first. It then passes the view to btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'btnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SendVeryCodeActivity target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cellphone = null;
    target.codeView = null;
    target.tv_count_down = null;

    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
