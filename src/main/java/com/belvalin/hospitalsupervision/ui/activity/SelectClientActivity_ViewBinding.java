/*
 * Connects SelectClientActivity's annotated fields to views found by id in the source view, and
 * routes clicks on btn_commit to btnClick through a DebouncingOnClickListener. unbind reverses
 * this by nulling the fields and removing the listener. A second unbind call throws
 * IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class SelectClientActivity_ViewBinding implements Unbinder {
  private SelectClientActivity target;

  private View viewBtnCommit;

  public SelectClientActivity_ViewBinding(final SelectClientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    // The button is kept in a field so unbind can detach its click listener later.
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.lv_commit_client = Utils.findRequiredViewAsType(source, R.id.lv_commit_client, "field 'lv_commit_client'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectClientActivity target = this.target;
    // Clearing target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;
    target.btn_commit = null;
    target.lv_commit_client = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
