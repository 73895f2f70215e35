/*
 * Binds DistributeTaskActivity's two text views by id and sends clicks on the charge-person text
 * to its btnClick through ButterKnife's debouncing listener. unbind clears both fields and the
 * listener, and throws if called a second time.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class DistributeTaskActivity_ViewBinding implements Unbinder {
  private DistributeTaskActivity target;

  private View selectChargePersonView;

  @UiThread
  public DistributeTaskActivity_ViewBinding(final DistributeTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_charge_person, "field 'tv_select_charge_person' and method 'btnClick'");
    target.tv_select_charge_person = Utils.castView(view, R.id.tv_select_charge_person, "field 'tv_select_charge_person'", TextView.class);
    // Only this view has a click listener, so only this one is kept for unbind to detach.
    selectChargePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // Found and cast in one step, as it has no click binding.
    target.tv_distribute_department = Utils.findRequiredViewAsType(source, R.id.tv_distribute_department, "field 'tv_distribute_department'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributeTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_charge_person = null;
    target.tv_distribute_department = null;

    selectChargePersonView.setOnClickListener(null);
    selectChargePersonView = null;
  }
}
