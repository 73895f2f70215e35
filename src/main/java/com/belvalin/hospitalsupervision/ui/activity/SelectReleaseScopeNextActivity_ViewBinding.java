/*
 * Binds SelectReleaseScopeNextActivity's annotated view fields and click handlers to views found
 * in a source view. The constructor looks up each required view, casts it to the field's type and
 * assigns it. It also gives the search field and the search button debounced listeners that both
 * call btnClick. unbind clears every field and listener and refuses to run a second time.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import cn.obdavio.sdk.zallero.widget.ClearEditText;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class SelectReleaseScopeNextActivity_ViewBinding implements Unbinder {
  private SelectReleaseScopeNextActivity target;

  /**
   * Kept so unbind can detach the listeners that the constructor added.
   */
  private View etSearchView;
  private View btnSearchView;

  public SelectReleaseScopeNextActivity_ViewBinding(final SelectReleaseScopeNextActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The message names both the field and the method, so an error from a missing view shows where
    // it is used.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'btnClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", ClearEditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tv_curr_select = Utils.findRequiredViewAsType(source, R.id.tv_curr_select, "field 'tv_curr_select'", TextView.class);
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
    SelectReleaseScopeNextActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;
    target.et_search = null;
    target.tv_curr_select = null;
    target.btn_search = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // btnClick.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
