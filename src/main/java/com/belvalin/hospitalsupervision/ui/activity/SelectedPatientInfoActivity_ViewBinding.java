/*
 * Connects SelectedPatientInfoActivity's view fields and its btnClick handler to the views in the
 * inflated layout, and unbind undoes all of it. The constructor looks up each id in source, casts
 * the view and stores it on the target. The two clickable views are also kept here so unbind can
 * remove their listeners.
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

public class SelectedPatientInfoActivity_ViewBinding implements Unbinder {
  private SelectedPatientInfoActivity target;

  private View etPatientSearchView;

  private View btnSearchView;

  public SelectedPatientInfoActivity_ViewBinding(final SelectedPatientInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type. The text
    // argument is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.et_patient_search, "field 'et_patient_search' and method 'btnClick'");
    target.et_patient_search = Utils.castView(view, R.id.et_patient_search, "field 'et_patient_search'", EditText.class);
    etPatientSearchView = view;
    // The debounced listener ignores a further click until the main thread has handled the
    // previous one. It then forwards to btnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedPatientInfoActivity target = this.target;
    // A second unbind throws. After the first, the target's view fields are null and neither view
    // calls back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tb = null;
    target.titleView = null;
    target.et_patient_search = null;
    target.btn_search = null;

    etPatientSearchView.setOnClickListener(null);
    etPatientSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
