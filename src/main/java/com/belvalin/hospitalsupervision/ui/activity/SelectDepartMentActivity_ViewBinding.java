/*
 * Connects SelectDepartMentActivity's annotated fields to the views with matching ids in the
 * source view, and sends clicks on btn_save to btnClick through a DebouncingOnClickListener.
 * unbind nulls those fields and removes the click listener. The target is cleared on the first
 * call, so a second unbind throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class SelectDepartMentActivity_ViewBinding implements Unbinder {
  private SelectDepartMentActivity target;

  private View viewBtnSave;

  public SelectDepartMentActivity_ViewBinding(final SelectDepartMentActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.et_depart_search = Utils.findRequiredViewAsType(source, R.id.et_depart_search, "field 'et_depart_search'", EditText.class);
    target.lv_select = Utils.findRequiredViewAsType(source, R.id.lv_select, "field 'lv_select'", LinearLayout.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", LinearLayout.class);
    View view;
    // btn_save is looked up only to attach the click handler, because the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnClick'");
    // The reference is kept so unbind can remove the listener from the same view.
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDepartMentActivity target = this.target;
    // This guard stops a repeated unbind from touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.et_depart_search = null;
    target.lv_select = null;
    target.lv_search = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
