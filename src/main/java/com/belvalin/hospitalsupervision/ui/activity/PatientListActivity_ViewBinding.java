/*
 * Connects PatientListActivity's annotated fields to views found in the given source view and
 * routes clicks on both buttons to btnClick through debouncing listeners. The two button views are
 * kept so unbind can remove their listeners after it nulls every bound field. unbind clears the
 * stored target first, so a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class PatientListActivity_ViewBinding implements Unbinder {
  private PatientListActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View selectAllView;

  private View choseConfirmView;

  public PatientListActivity_ViewBinding(final PatientListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    // One lookup serves both the field cast and the click listener for this button.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btn_select_all' and method 'btnClick'");
    target.btn_select_all = Utils.castView(view, R.id.btn_select_all, "field 'btn_select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_confirm, "field 'btn_chose_confirm' and method 'btnClick'");
    target.btn_chose_confirm = Utils.castView(view, R.id.btn_chose_confirm, "field 'btn_chose_confirm'", Button.class);
    choseConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.et_patient_search = Utils.findRequiredViewAsType(source, R.id.et_patient_search, "field 'et_patient_search'", EditText.class);
  }

  @Override
  public void unbind() {
    PatientListActivity target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tb = null;
    target.btn_select_all = null;
    target.btn_chose_confirm = null;
    target.titleView = null;
    target.et_patient_search = null;

    // Removing the listeners drops the anonymous classes' reference to the target activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    choseConfirmView.setOnClickListener(null);
    choseConfirmView = null;
  }
}
