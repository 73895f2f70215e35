/*
 * Connects sixteen view fields of ReportDetailActivity to the views in the given root and sends
 * clicks on the report photo to its btnClick; unbind clears all of it. Lookups fail when an id is
 * missing or the view has the wrong type, and the quoted field text describes the failure. The
 * photo view is the only one with a listener, so it is the only view kept for unbind. unbind may
 * run once; a second call throws because target is cleared first.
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

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are already gone.
   */
  private ReportDetailActivity target;

  /**
   * Kept only so unbind can detach the photo's click listener.
   */
  private View viewReportPhoto;

  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fields with no click handler are found and cast in a single findRequiredViewAsType call.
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
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tv_computer_num = Utils.findRequiredViewAsType(source, R.id.tv_computer_num, "field 'tv_computer_num'", TextView.class);
    // The photo is looked up as a plain View first because it needs both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.img_report_photo, "field 'img_report_photo' and method 'btnClick'");
    target.img_report_photo = Utils.castView(view, R.id.img_report_photo, "field 'img_report_photo'", ImageView.class);
    viewReportPhoto = view;
    // Debounced clicks on the photo reach btnClick, which opens the preview only when a photo URL
    // is set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.tv_medicalNo = Utils.findRequiredViewAsType(source, R.id.tv_medicalNo, "field 'tv_medicalNo'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDetailActivity target = this.target;
    // Guards against clearing twice; target is nulled before the fields so a repeat call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the activity must not touch these views after unbind.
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
    target.tv_hospitalName = null;
    target.tv_idcard = null;
    target.tv_computer_num = null;
    target.img_report_photo = null;
    target.tv_medicalNo = null;

    // The photo stops calling into the activity, and its stored reference is released.
    viewReportPhoto.setOnClickListener(null);
    viewReportPhoto = null;
  }
}
