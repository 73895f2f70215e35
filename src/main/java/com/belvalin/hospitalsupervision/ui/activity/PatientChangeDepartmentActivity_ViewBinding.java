/*
 * Wires PatientChangeDepartmentActivity to its layout. The constructor finds each annotated view
 * by id and stores it in the matching activity field. It also attaches debounced click listeners
 * to the department selector and the commit button, both of which call btnClick. The selector is
 * both a bound field and a click target, so it is found once and then cast. The two clickable
 * views are also held here so unbind can clear their listeners; unbind nulls every activity field
 * and listener, and may be called only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class PatientChangeDepartmentActivity_ViewBinding implements Unbinder {
  private PatientChangeDepartmentActivity target;

  private View viewSelectDepart;

  private View viewBtnCommit;

  public PatientChangeDepartmentActivity_ViewBinding(final PatientChangeDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_jydjh = Utils.findRequiredViewAsType(source, R.id.tv_jydjh, "field 'tv_jydjh'", TextView.class);
    target.tv_yljgmc = Utils.findRequiredViewAsType(source, R.id.tv_yljgmc, "field 'tv_yljgmc'", TextView.class);
    target.tv_sfzh = Utils.findRequiredViewAsType(source, R.id.tv_sfzh, "field 'tv_sfzh'", TextView.class);
    target.tv_ksmc = Utils.findRequiredViewAsType(source, R.id.tv_ksmc, "field 'tv_ksmc'", TextView.class);
    target.tv_ksmc2 = Utils.findRequiredViewAsType(source, R.id.tv_ksmc2, "field 'tv_ksmc2'", TextView.class);
    target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
    target.tv_cwh = Utils.findRequiredViewAsType(source, R.id.tv_cwh, "field 'tv_cwh'", TextView.class);
    // The selector is found once, with a message naming both the field and the method, then cast
    // to TextView, so a missing id or a wrong type is reported for both uses.
    view = Utils.findRequiredView(source, R.id.tv_select_depart, "field 'tv_select_depart' and method 'btnClick'");
    target.tv_select_depart = Utils.castView(view, R.id.tv_select_depart, "field 'tv_select_depart'", TextView.class);
    viewSelectDepart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.et_bq = Utils.findRequiredViewAsType(source, R.id.et_bq, "field 'et_bq'", EditText.class);
    target.et_bfh = Utils.findRequiredViewAsType(source, R.id.et_bfh, "field 'et_bfh'", EditText.class);
    target.et_cwh = Utils.findRequiredViewAsType(source, R.id.et_cwh, "field 'et_cwh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
    viewBtnCommit = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has finished on
    // the main thread, which helps keep a double tap on commit from sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientChangeDepartmentActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_patientName = null;
    target.tv_sex = null;
    target.tv_jydjh = null;
    target.tv_yljgmc = null;
    target.tv_sfzh = null;
    target.tv_ksmc = null;
    target.tv_ksmc2 = null;
    target.tv_bq = null;
    target.tv_cwh = null;
    target.tv_select_depart = null;
    target.et_bq = null;
    target.et_bfh = null;
    target.et_cwh = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the released activity.
    viewSelectDepart.setOnClickListener(null);
    viewSelectDepart = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
