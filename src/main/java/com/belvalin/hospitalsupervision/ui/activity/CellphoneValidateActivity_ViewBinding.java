/*
 * Binds CellphoneValidateActivity's two text fields and its send-code and next-step views, and
 * routes clicks on both of those to btnClick through debouncing listeners. Each clickable view is
 * looked up once, cast into its activity field, and also kept in a private field. This lets unbind
 * detach its listener after the activity's field has been cleared. Unbind nulls every field,
 * removes both listeners and may run only once, since a second call finds target null and throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class CellphoneValidateActivity_ViewBinding implements Unbinder {
  private CellphoneValidateActivity target;

  private View nextStepView;

  private View sendCodeView;

  public CellphoneValidateActivity_ViewBinding(final CellphoneValidateActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'btnClick'");
    // castView checks the type of the view already found, so a single lookup serves both the field
    // and the click listener.
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btn_nextStep' and method 'btnClick'");
    target.btn_nextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btn_nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CellphoneValidateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails at the null check
    // instead of running twice.
    this.target = null;

    target.et_cellphone = null;
    target.et_code = null;
    target.tv_send_code = null;
    target.btn_nextStep = null;

    // Listeners are removed through the kept views, because the activity's fields for these views
    // were nulled just above.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
