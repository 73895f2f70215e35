/*
 * Attaches DoingTestFragment's two labels and wires its two test buttons to btnClick. The button
 * views are kept only as click sources, not as fragment fields, and unbind detaches their
 * listeners and clears both labels.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class DoingTestFragment_ViewBinding implements Unbinder {
  private DoingTestFragment target;

  /**
   * Stored only so unbind can remove their listeners, since the fragment holds no fields for these
   * views.
   */
  private View testAgainView;
  private View testContinueView;

  public DoingTestFragment_ViewBinding(final DoingTestFragment target, View source) {
    this.target = target;

    target.tv_pageName = Utils.findRequiredViewAsType(source, R.id.tv_pageName, "field 'tv_pageName'", TextView.class);
    target.tv_unFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_unFinishCount, "field 'tv_unFinishCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_test_again, "method 'btnClick'");
    testAgainView = view;
    // A debouncing listener, so a double tap does not call btnClick twice and open the question
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_continue, "method 'btnClick'");
    testContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoingTestFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pageName = null;
    target.tv_unFinishCount = null;

    // The click listeners are detached so that the views no longer reference the fragment.
    testAgainView.setOnClickListener(null);
    testAgainView = null;
    testContinueView.setOnClickListener(null);
    testContinueView = null;
  }
}
