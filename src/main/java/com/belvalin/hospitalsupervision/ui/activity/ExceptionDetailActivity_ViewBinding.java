/*
 * Binds ExceptionDetailActivity's annotated views to its inflated layout and routes clicks on the
 * department and date selector rows to btnClick, following ButterKnife's binding pattern. Each
 * selector row is stored as a field on the activity and gets a debounced click listener, and that
 * row is also kept here. unbind nulls every field, removes both listeners, and throws if it is
 * called a second time.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ExceptionDetailActivity_ViewBinding implements Unbinder {
  private ExceptionDetailActivity target;

  private View selectDepartView;

  private View selectDateView;

  public ExceptionDetailActivity_ViewBinding(final ExceptionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_departmentName = Utils.findRequiredViewAsType(source, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the found
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lv_select_depart, "field 'lv_select_depart' and method 'btnClick'");
    target.lv_select_depart = Utils.castView(view, R.id.lv_select_depart, "field 'lv_select_depart'", LinearLayout.class);
    selectDepartView = view;
    // The debounced listener ignores a repeated tap until the current one is handled, so one tap
    // cannot open and close a popup at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.img_arrow2 = Utils.findRequiredViewAsType(source, R.id.img_arrow2, "field 'img_arrow2'", ImageView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_select_date, "field 'lv_select_date' and method 'btnClick'");
    target.lv_select_date = Utils.castView(view, R.id.lv_select_date, "field 'lv_select_date'", LinearLayout.class);
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExceptionDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_departmentName = null;
    target.lv_select_depart = null;
    target.img_arrow = null;
    target.img_arrow2 = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.lv_select_date = null;

    // Detaching the listeners removes their references to the activity.
    selectDepartView.setOnClickListener(null);
    selectDepartView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
