/*
 * Connects ContactsDepartmentSearchFragment's RecyclerView, hospital name label, search field and
 * search button to views in the given source view. Clicks on the search field and the search
 * button go to the fragment's btnClick, and unbind clears all four fields and both listeners,
 * running only once.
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

public class ContactsDepartmentSearchFragment_ViewBinding implements Unbinder {
  private ContactsDepartmentSearchFragment target;

  /**
   * The two clickable views are kept so unbind can remove their click listeners.
   */
  private View etMemberSearchView;
  private View btnSearchView;

  public ContactsDepartmentSearchFragment_ViewBinding(final ContactsDepartmentSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The hospital name label is only looked up; it receives no listener.
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    // findRequiredView throws with this description when the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.et_member_search, "field 'et_member_search' and method 'btnClick'");
    target.et_member_search = Utils.castView(view, R.id.et_member_search, "field 'et_member_search'", EditText.class);
    etMemberSearchView = view;
    // A debouncing listener drops rapid repeat clicks before calling btnClick.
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
  }

  @Override
  public void unbind() {
    ContactsDepartmentSearchFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_hospitalName = null;
    target.et_member_search = null;
    target.btn_search = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    etMemberSearchView.setOnClickListener(null);
    etMemberSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
