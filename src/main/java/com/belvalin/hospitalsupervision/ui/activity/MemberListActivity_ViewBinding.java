/*
 * Binds the member list screen's RecyclerView, search box and search button to
 * MemberListActivity's fields, and sends clicks on the search box, the search button and the add
 * icon to its btnClick. The add icon gets a listener but no field, because the activity has no
 * field for it. Its View is still kept here so unbind can remove the listener. unbind clears the
 * three fields and all three listeners, and throws if it is called twice.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View etMemberSearchView;

  private View btnSearchView;

  private View imgAddView;

  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The search box is both a field and a click target; a click on it is what reveals the search
    // button in the activity.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // Looked up as a plain View with no cast, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'btnClick'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_member_search = null;
    target.btn_search = null;

    etMemberSearchView.setOnClickListener(null);
    etMemberSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
