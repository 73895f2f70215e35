/*
 * Butter Knife binding for DepartMentContactsListActivity. The constructor assigns the list,
 * labels and title to the activity's fields. It also wires both the search field and the search
 * button to btnClick through debouncing listeners. It keeps those two views so that unbind can
 * detach their listeners after clearing the fields.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class DepartMentContactsListActivity_ViewBinding implements Unbinder {
  private DepartMentContactsListActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View memberSearchView;
  private View searchButtonView;

  public DepartMentContactsListActivity_ViewBinding(final DepartMentContactsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    // A single lookup serves both the field assignment and the click wiring; the text names both
    // for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.et_member_search, "field 'et_member_search' and method 'btnClick'");
    target.et_member_search = Utils.castView(view, R.id.et_member_search, "field 'et_member_search'", EditText.class);
    memberSearchView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive while one is still being
    // handled, then forwards the click to btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DepartMentContactsListActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_tip = null;
    target.tv_hospitalName = null;
    target.titleView = null;
    target.et_member_search = null;
    target.btn_search = null;

    // Removing the listeners drops their captured reference to the activity.
    memberSearchView.setOnClickListener(null);
    memberSearchView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
