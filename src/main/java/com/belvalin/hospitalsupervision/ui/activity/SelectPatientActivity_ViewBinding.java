/*
 * Connects SelectPatientActivity to its layout: it assigns the recycler and both button fields
 * from the source view and sends clicks on both buttons through debouncing listeners into
 * btnClick, which tells the two apart by view id. unbind undoes this once, clearing the fields and
 * listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectPatientActivity_ViewBinding implements Unbinder {
  private SelectPatientActivity target;

  /**
   * Kept so that unbind can remove the confirm button's listener.
   */
  private View confirmView;

  private View selectAllView;

  public SelectPatientActivity_ViewBinding(final SelectPatientActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes ButterKnife throw at once, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btn_select_all' and method 'btnClick'");
    target.btn_select_all = Utils.castView(view, R.id.btn_select_all, "field 'btn_select_all'", Button.class);
    selectAllView = view;
    // The debouncing listener drops repeated taps that follow quickly after a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_confirm, "field 'btn_chose_confirm' and method 'btnClick'");
    target.btn_chose_confirm = Utils.castView(view, R.id.btn_chose_confirm, "field 'btn_chose_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPatientActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_select_all = null;
    target.btn_chose_confirm = null;

    // Removing the listeners drops their references to the activity held by the anonymous listener
    // classes.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
