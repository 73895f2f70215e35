/*
 * Butter Knife binding for CustomSetWardActivity. The constructor looks up each annotated view in
 * the source view and assigns it to the matching activity field. unbind nulls those fields and
 * then refuses to run again.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

public class CustomSetWardActivity_ViewBinding implements Unbinder {
  private CustomSetWardActivity target;

  public CustomSetWardActivity_ViewBinding(CustomSetWardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type. The text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AccountTitleView.class);
    target.lv_hosptial = Utils.findRequiredViewAsType(source, R.id.lv_hosptial, "field 'lv_hosptial'", LinearLayout.class);
    target.lv_department_info = Utils.findRequiredViewAsType(source, R.id.lv_department_info, "field 'lv_department_info'", LinearLayout.class);
    target.lv_ward_info = Utils.findRequiredViewAsType(source, R.id.lv_ward_info, "field 'lv_ward_info'", LinearLayout.class);
    target.et_hospitalName = Utils.findRequiredViewAsType(source, R.id.et_hospitalName, "field 'et_hospitalName'", EditText.class);
    target.et_departName = Utils.findRequiredViewAsType(source, R.id.et_departName, "field 'et_departName'", EditText.class);
    target.et_icu = Utils.findRequiredViewAsType(source, R.id.et_icu, "field 'et_icu'", EditText.class);
    // The two divider lines are plain View fields, so no cast is needed.
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
  }

  @Override
  public void unbind() {
    CustomSetWardActivity target = this.target;
    // Rejects a second unbind, because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding holds no link to the activity from
    // this point on.
    this.target = null;

    target.title = null;
    target.lv_hosptial = null;
    target.lv_department_info = null;
    target.lv_ward_info = null;
    target.et_hospitalName = null;
    target.et_departName = null;
    target.et_icu = null;
    target.view_line1 = null;
    target.view_line2 = null;
  }
}
