/*
 * Attaches the eighteen text views of PatientTaskDetailActivity's layout to the activity's fields
 * by id, and clears them again on unbind. No click listeners are set, so unbind only has fields to
 * null.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class PatientTaskDetailActivity_ViewBinding implements Unbinder {
  private PatientTaskDetailActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view is not a TextView, so the
   * layout must define all eighteen ids. tv_status is bound to the id tv_task_status rather than
   * an id of its own name.
   */
  public PatientTaskDetailActivity_ViewBinding(PatientTaskDetailActivity target, View source) {
    this.target = target;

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
    target.tv_task_clock_date = Utils.findRequiredViewAsType(source, R.id.tv_task_clock_date, "field 'tv_task_clock_date'", TextView.class);
    target.tv_clock_person = Utils.findRequiredViewAsType(source, R.id.tv_clock_person, "field 'tv_clock_person'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tv_status'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_time_interval = Utils.findRequiredViewAsType(source, R.id.tv_time_interval, "field 'tv_time_interval'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the reference cleared first, so a repeated call reaches
    // the exception instead of clearing the fields twice.
    PatientTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of the activity is null, so activity code that touches
    // them after unbind fails with a NullPointerException.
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
    target.tv_task_clock_date = null;
    target.tv_clock_person = null;
    target.tv_status = null;
    target.tv_start_date = null;
    target.tv_start_time = null;
    target.tv_time_interval = null;
    target.tv_end_date = null;
    target.tv_end_time = null;
  }
}
