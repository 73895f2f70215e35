/*
 * Binds SelectedDepartMentInfoActivity's annotated view fields and click handlers to views found
 * in a source view. The constructor looks up each required view, casts it, assigns it to the
 * activity and gives the search field and search button debounced listeners that both call
 * btnClick. unbind clears every field and listener and throws if it is called twice.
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
import com.belvalin.hospitalsupervision.widget.TitleView;

public class SelectedDepartMentInfoActivity_ViewBinding implements Unbinder {
  private SelectedDepartMentInfoActivity target;

  /**
   * Kept so unbind can remove the listeners that the constructor added.
   */
  private View etDepartSearchView;
  private View btnSearchView;

  public SelectedDepartMentInfoActivity_ViewBinding(final SelectedDepartMentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    // One view serves both as the field and as a click source, so the same lookup result is cast
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.et_depart_search, "field 'et_depart_search' and method 'btnClick'");
    target.et_depart_search = Utils.castView(view, R.id.et_depart_search, "field 'et_depart_search'", EditText.class);
    etDepartSearchView = view;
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
    SelectedDepartMentInfoActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.et_depart_search = null;
    target.btn_search = null;

    // Detaching the listeners drops the views' references to the activity's btnClick.
    etDepartSearchView.setOnClickListener(null);
    etDepartSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
