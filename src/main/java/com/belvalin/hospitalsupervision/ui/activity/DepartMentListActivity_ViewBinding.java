/*
 * Connects DepartMentListActivity's annotated fields to views in its layout and sends clicks on
 * the select-all and confirm buttons to its btnClick. The constructor looks up each view by id and
 * casts it to the field's type; the description string names the field in the failure message.
 * unbind undoes all of it.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class DepartMentListActivity_ViewBinding implements Unbinder {
  private DepartMentListActivity target;

  /**
   * Kept so unbind can remove the button's click listener after clearing the target's field.
   */
  private View selectAllView;

  private View choseConfirmView;

  @UiThread
  public DepartMentListActivity_ViewBinding(final DepartMentListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The lookup fails with this description if the id is missing from the layout, and castView
    // then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btn_select_all' and method 'btnClick'");
    target.btn_select_all = Utils.castView(view, R.id.btn_select_all, "field 'btn_select_all'", Button.class);
    selectAllView = view;
    // DebouncingOnClickListener drops repeat taps that arrive while an earlier click is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_confirm, "field 'btn_chose_confirm' and method 'btnClick'");
    target.btn_chose_confirm = Utils.castView(view, R.id.btn_chose_confirm, "field 'btn_chose_confirm'", Button.class);
    choseConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.lv_select = Utils.findRequiredViewAsType(source, R.id.lv_select, "field 'lv_select'", LinearLayout.class);
    target.et_depart_search = Utils.findRequiredViewAsType(source, R.id.et_depart_search, "field 'et_depart_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartMentListActivity target = this.target;
    // A second unbind throws; target is cleared first, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_select_all = null;
    target.btn_chose_confirm = null;
    target.titleView = null;
    target.lv_select = null;
    target.et_depart_search = null;

    // Removing the listeners drops the buttons' references to the anonymous listeners, which hold
    // the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    choseConfirmView.setOnClickListener(null);
    choseConfirmView = null;
  }
}
