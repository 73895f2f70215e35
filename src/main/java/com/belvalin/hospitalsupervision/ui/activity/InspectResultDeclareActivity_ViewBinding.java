/*
 * Connects InspectResultDeclareActivity's annotated fields to views found in the given root. It
 * looks up each required view by id and casts it, and routes clicks on the commit button and the
 * take-photo row through debounced listeners to the activity's btnClick. unbind nulls every field
 * and detaches both listeners, and it may run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

public class InspectResultDeclareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private InspectResultDeclareActivity target;

  /**
   * Held only so unbind can remove the click listener from the commit button.
   */
  private View viewBtnCommit;

  /**
   * The take-photo row has no field in the activity, so this is the only reference kept to it.
   */
  private View viewTakePhoto;

  public InspectResultDeclareActivity_ViewBinding(final InspectResultDeclareActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TitleView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    // Found once and used twice, both as the activity's btn_commit field and as the click source;
    // a view missing from the layout makes this lookup throw, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    viewBtnCommit = view;
    // DebouncingOnClickListener forwards a click to doClick only when it is not one of several
    // taps in quick succession, so rapid taps produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
    target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
    target.tv_userDetail = Utils.findRequiredViewAsType(source, R.id.tv_userDetail, "field 'tv_userDetail'", TextView.class);
    target.tv_ksmc = Utils.findRequiredViewAsType(source, R.id.tv_ksmc, "field 'tv_ksmc'", TextView.class);
    target.tv_cwh = Utils.findRequiredViewAsType(source, R.id.tv_cwh, "field 'tv_cwh'", TextView.class);
    target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
    target.tv_into_hospital_date = Utils.findRequiredViewAsType(source, R.id.tv_into_hospital_date, "field 'tv_into_hospital_date'", TextView.class);
    target.tv_bf = Utils.findRequiredViewAsType(source, R.id.tv_bf, "field 'tv_bf'", TextView.class);
    target.tv_countDays = Utils.findRequiredViewAsType(source, R.id.tv_countDays, "field 'tv_countDays'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // Looked up only for its click listener; its id is what btnClick switches on to open the
    // camera.
    view = Utils.findRequiredView(source, R.id.lv_take_photo, "method 'btnClick'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InspectResultDeclareActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_reason = null;
    target.btn_commit = null;
    target.img_photo = null;
    target.tv_patientName = null;
    target.tv_userDetail = null;
    target.tv_ksmc = null;
    target.tv_cwh = null;
    target.tv_bq = null;
    target.tv_into_hospital_date = null;
    target.tv_bf = null;
    target.tv_countDays = null;
    target.mFlowLayout = null;

    // Listeners are removed before the references are dropped, so the released views no longer
    // call back into the activity.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
  }
}
