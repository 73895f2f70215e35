/*
 * Connects MatterApprovalDetailActivity to its inflated layout. The constructor looks up each
 * annotated view in source and assigns it to the matching field on the target. It also wires both
 * the pass and reject buttons to the activity's btnClick through debouncing listeners. unbind
 * reverses this once: it nulls the fields and detaches the listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class MatterApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value marks the binding as already
   * released.
   */
  private MatterApprovalDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this button.
   */
  private View viewBtnReject;

  private View viewBtnPass;

  public MatterApprovalDetailActivity_ViewBinding(final MatterApprovalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The layout
    // must therefore contain every one of these views, and the quoted text names the field in that
    // error.
    target.lv_control = Utils.findRequiredViewAsType(source, R.id.lv_control, "field 'lv_control'", LinearLayout.class);
    target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
    target.tv_sex_age_info = Utils.findRequiredViewAsType(source, R.id.tv_sex_age_info, "field 'tv_sex_age_info'", TextView.class);
    target.tv_countDays = Utils.findRequiredViewAsType(source, R.id.tv_countDays, "field 'tv_countDays'", TextView.class);
    target.tv_into_hospital_date = Utils.findRequiredViewAsType(source, R.id.tv_into_hospital_date, "field 'tv_into_hospital_date'", TextView.class);
    target.tv_ksmc = Utils.findRequiredViewAsType(source, R.id.tv_ksmc, "field 'tv_ksmc'", TextView.class);
    target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
    target.tv_cwh = Utils.findRequiredViewAsType(source, R.id.tv_cwh, "field 'tv_cwh'", TextView.class);
    target.tv_bf = Utils.findRequiredViewAsType(source, R.id.tv_bf, "field 'tv_bf'", TextView.class);
    target.tv_remark_content = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tv_remark_content'", TextView.class);
    target.tv_taskNum = Utils.findRequiredViewAsType(source, R.id.tv_taskNum, "field 'tv_taskNum'", TextView.class);
    target.tv_task_actual_effect = Utils.findRequiredViewAsType(source, R.id.tv_task_actual_effect, "field 'tv_task_actual_effect'", TextView.class);
    // The field tv_status is bound from the id tv_task_status, so the field name and the id differ
    // here.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tv_status'", TextView.class);
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
    target.lv_photo = Utils.findRequiredViewAsType(source, R.id.lv_photo, "field 'lv_photo'", LinearLayout.class);
    // The buttons are looked up but not stored on the activity; only their click events reach it.
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'btnClick'");
    viewBtnReject = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap calls btnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "method 'btnClick'");
    viewBtnPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MatterApprovalDetailActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind hits the guard above.
    this.target = null;

    target.lv_control = null;
    target.tv_patientName = null;
    target.tv_sex_age_info = null;
    target.tv_countDays = null;
    target.tv_into_hospital_date = null;
    target.tv_ksmc = null;
    target.tv_bq = null;
    target.tv_cwh = null;
    target.tv_bf = null;
    target.tv_remark_content = null;
    target.tv_taskNum = null;
    target.tv_task_actual_effect = null;
    target.tv_status = null;
    target.img_photo = null;
    target.lv_photo = null;

    // Removing the listeners stops the button views from holding this binding and, through it, the
    // activity.
    viewBtnReject.setOnClickListener(null);
    viewBtnReject = null;
    viewBtnPass.setOnClickListener(null);
    viewBtnPass = null;
  }
}
