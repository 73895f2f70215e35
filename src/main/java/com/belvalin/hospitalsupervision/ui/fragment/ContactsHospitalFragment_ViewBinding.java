/*
 * Attaches ContactsHospitalFragment's five views from its inflated root and routes clicks on the
 * search field and the search button to btnClick. The two clickable views are kept in fields so
 * that unbind can detach their listeners and release every reference.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ContactsHospitalFragment_ViewBinding implements Unbinder {
  private ContactsHospitalFragment target;

  /**
   * Held only so unbind can remove the click listeners it attached.
   */
  private View etHospitalSearchView;
  private View btnSearchView;

  public ContactsHospitalFragment_ViewBinding(final ContactsHospitalFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_curr_selected = Utils.findRequiredViewAsType(source, R.id.tv_curr_selected, "field 'tv_curr_selected'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_hospital_search, "field 'et_hospital_search' and method 'btnClick'");
    target.et_hospital_search = Utils.castView(view, R.id.et_hospital_search, "field 'et_hospital_search'", EditText.class);
    etHospitalSearchView = view;
    // A debouncing listener, so quick repeated taps on the view do not each reach btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsHospitalFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_curr_selected = null;
    target.et_hospital_search = null;
    target.btn_search = null;
    target.tv_tip = null;

    // Listeners are removed after the fragment fields are nulled, so clicks that arrive later
    // cannot reach the fragment.
    etHospitalSearchView.setOnClickListener(null);
    etHospitalSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
