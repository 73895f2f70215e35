/*
 * Connects EntryOrExitHospitalDetailActivity's annotated view fields and its click handler to the
 * inflated layout, following ButterKnife's binding pattern. The constructor looks up every
 * required view in source and assigns it to the activity. It then attaches debounced click
 * listeners to the discharge and department-change buttons, and both listeners forward to
 * btnClick. The target and the two button views are kept so that unbind can later null the
 * activity's fields and remove those listeners; unbind may be called only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class EntryOrExitHospitalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private EntryOrExitHospitalDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the discharge button.
   */
  private View dischargeButtonView;

  /**
   * Kept only so unbind can remove the click listener from the department-change button.
   */
  private View changeDepartButtonView;

  public EntryOrExitHospitalDetailActivity_ViewBinding(final EntryOrExitHospitalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is absent from source or the view
    // has another type, so a layout missing any of these ids fails here rather than later in
    // showPatientInfo.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.id_patient_info = Utils.findRequiredViewAsType(source, R.id.id_patient_info, "field 'id_patient_info'", ViewGroup.class);
    target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
    target.tv_sex_age_info = Utils.findRequiredViewAsType(source, R.id.tv_sex_age_info, "field 'tv_sex_age_info'", TextView.class);
    target.tv_countDays = Utils.findRequiredViewAsType(source, R.id.tv_countDays, "field 'tv_countDays'", TextView.class);
    target.tv_into_hospital_date = Utils.findRequiredViewAsType(source, R.id.tv_into_hospital_date, "field 'tv_into_hospital_date'", TextView.class);
    target.tv_jydjh = Utils.findRequiredViewAsType(source, R.id.tv_jydjh, "field 'tv_jydjh'", TextView.class);
    target.tv_yljgmc = Utils.findRequiredViewAsType(source, R.id.tv_yljgmc, "field 'tv_yljgmc'", TextView.class);
    target.tv_sbkh = Utils.findRequiredViewAsType(source, R.id.tv_sbkh, "field 'tv_sbkh'", TextView.class);
    target.tv_sfzh = Utils.findRequiredViewAsType(source, R.id.tv_sfzh, "field 'tv_sfzh'", TextView.class);
    target.tv_ksmc = Utils.findRequiredViewAsType(source, R.id.tv_ksmc, "field 'tv_ksmc'", TextView.class);
    target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
    target.tv_cwh = Utils.findRequiredViewAsType(source, R.id.tv_cwh, "field 'tv_cwh'", TextView.class);
    target.tv_zyzd = Utils.findRequiredViewAsType(source, R.id.tv_zyzd, "field 'tv_zyzd'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_bfh = Utils.findRequiredViewAsType(source, R.id.tv_bfh, "field 'tv_bfh'", TextView.class);
    target.lv_patient_info = Utils.findRequiredViewAsType(source, R.id.lv_patient_info, "field 'lv_patient_info'", LinearLayout.class);
    target.lv_Discharge = Utils.findRequiredViewAsType(source, R.id.lv_Discharge, "field 'lv_Discharge'", LinearLayout.class);
    // The buttons are looked up as plain Views and get no field on the activity; only their clicks
    // are bound.
    view = Utils.findRequiredView(source, R.id.btn_Discharge, "method 'btnClick'");
    dischargeButtonView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished with the current one, so a rapid double tap cannot start two child screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The second button reuses the local view variable, which is why its reference is also copied
    // into its own field before the listener is set.
    view = Utils.findRequiredView(source, R.id.btn_change_depart, "method 'btnClick'");
    changeDepartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EntryOrExitHospitalDetailActivity target = this.target;
    // Clearing target first makes any repeated call throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer points at views from this layout.
    target.title = null;
    target.id_patient_info = null;
    target.tv_patientName = null;
    target.tv_sex_age_info = null;
    target.tv_countDays = null;
    target.tv_into_hospital_date = null;
    target.tv_jydjh = null;
    target.tv_yljgmc = null;
    target.tv_sbkh = null;
    target.tv_sfzh = null;
    target.tv_ksmc = null;
    target.tv_bq = null;
    target.tv_cwh = null;
    target.tv_zyzd = null;
    target.tv_contacts = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.lv_remark = null;
    target.tv_remark = null;
    target.tv_bfh = null;
    target.lv_patient_info = null;
    target.lv_Discharge = null;

    // Removing the listeners drops their references to the activity, so views that outlive it do
    // not keep it reachable.
    dischargeButtonView.setOnClickListener(null);
    dischargeButtonView = null;
    changeDepartButtonView.setOnClickListener(null);
    changeDepartButtonView = null;
  }
}
