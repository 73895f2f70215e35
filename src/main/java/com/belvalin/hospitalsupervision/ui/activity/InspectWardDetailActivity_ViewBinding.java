/*
 * Connects InspectWardDetailActivity's annotated fields to views found in the given root, looking
 * up each required view by id and casting it to the field's type. No click listeners are attached,
 * so unbind only nulls the fields. The binding can be released once; a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class InspectWardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared on unbind, where it is also checked to reject a second call.
   */
  private InspectWardDetailActivity target;

  public InspectWardDetailActivity_ViewBinding(InspectWardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.lv_patient_info = Utils.findRequiredViewAsType(source, R.id.lv_patient_info, "field 'lv_patient_info'", LinearLayout.class);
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
    target.tv_task_clock_date = Utils.findRequiredViewAsType(source, R.id.tv_task_clock_date, "field 'tv_task_clock_date'", TextView.class);
    target.tv_clock_person = Utils.findRequiredViewAsType(source, R.id.tv_clock_person, "field 'tv_clock_person'", TextView.class);
    // The field name differs from the layout id here: tv_status is bound to the tv_task_status
    // view.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tv_status'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tv_zyh = Utils.findRequiredViewAsType(source, R.id.tv_zyh, "field 'tv_zyh'", TextView.class);
  }

  @Override
  public void unbind() {
    InspectWardDetailActivity target = this.target;
    // Fails fast on a repeated unbind instead of nulling fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the layout be garbage collected even if the activity
    // object lives on.
    target.title = null;
    target.tv_remark = null;
    target.lv_patient_info = null;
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
    target.tv_task_clock_date = null;
    target.tv_clock_person = null;
    target.tv_status = null;
    target.tv_idcard = null;
    target.tv_zyh = null;
  }
}
