/*
 * Attaches ContactsListFragment's six views from its inflated root and routes clicks on the member
 * search field and the search button to btnClick. Both clickable views are kept so that unbind can
 * detach their listeners. unbind nulls every fragment field and the stored views, and it refuses
 * to run a second time.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalin.hospitalsupervision.R;

public class ContactsListFragment_ViewBinding implements Unbinder {
  private ContactsListFragment target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View etMemberSearchView;
  private View btnSearchView;

  public ContactsListFragment_ViewBinding(final ContactsListFragment target, View source) {
    this.target = target;

    // Each required lookup must find the id with the stated view type in the inflated layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.lv_hosptial_info = Utils.findRequiredViewAsType(source, R.id.lv_hosptial_info, "field 'lv_hosptial_info'", LinearLayout.class);
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    View view;
    // The same view serves as both a bound field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.et_member_search, "field 'et_member_search' and method 'btnClick'");
    target.et_member_search = Utils.castView(view, R.id.et_member_search, "field 'et_member_search'", EditText.class);
    etMemberSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    // A debouncing listener, so rapid repeated taps on search do not each start a separate load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsListFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.lv_hosptial_info = null;
    target.tv_hospitalName = null;
    target.et_member_search = null;
    target.btn_search = null;

    // The click listeners are detached so that the views no longer reference this binding or the
    // fragment.
    etMemberSearchView.setOnClickListener(null);
    etMemberSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
