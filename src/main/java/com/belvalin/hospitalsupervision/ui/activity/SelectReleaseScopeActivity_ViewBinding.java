/*
 * Connects SelectReleaseScopeActivity to its layout. The three selection labels are assigned to
 * fields and each sends clicks through a debouncing listener into btnClick, which tells them apart
 * by view id. The row container is only assigned, and the commit button only gets a listener
 * calling btn_commit. unbind clears the fields and listeners once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectReleaseScopeActivity_ViewBinding implements Unbinder {
  private SelectReleaseScopeActivity target;

  private View areaView;

  private View hospitalView;

  private View departmentView;

  /**
   * The commit button has no activity field, so this reference is the only one unbind can use to
   * remove its listener.
   */
  private View commitView;

  public SelectReleaseScopeActivity_ViewBinding(final SelectReleaseScopeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each label is looked up once and used both as the field and as the click source. The message
    // names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tv_select_area' and method 'btnClick'");
    target.tv_select_area = Utils.castView(view, R.id.tv_select_area, "field 'tv_select_area'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_hospital, "field 'tv_select_hospital' and method 'btnClick'");
    target.tv_select_hospital = Utils.castView(view, R.id.tv_select_hospital, "field 'tv_select_hospital'", TextView.class);
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_department, "field 'tv_select_department' and method 'btnClick'");
    target.tv_select_department = Utils.castView(view, R.id.tv_select_department, "field 'tv_select_department'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The row container gets no click handler. The activity only changes its visibility.
    target.lv_area_hospital_select = Utils.findRequiredViewAsType(source, R.id.lv_area_hospital_select, "field 'lv_area_hospital_select'", LinearLayout.class);
    // Bound only for its click, so a missing id reports the method rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btn_commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_commit(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectReleaseScopeActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_area = null;
    target.tv_select_hospital = null;
    target.tv_select_department = null;
    target.lv_area_hospital_select = null;

    // Each stored view's listener is removed before the reference is dropped, which ends the
    // listeners' hold on the activity.
    areaView.setOnClickListener(null);
    areaView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
