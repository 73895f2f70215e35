/*
 * Binds LockPatternFixActivity's view fields to views found by ID in source, throwing if any
 * required view is missing. It sends clicks on the repeat button to btnClick. unbind nulls those
 * fields and removes the listener, and a second unbind throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.LockPatternView;

public class LockPatternFixActivity_ViewBinding implements Unbinder {
  private LockPatternFixActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View repeatView;

  public LockPatternFixActivity_ViewBinding(final LockPatternFixActivity target, View source) {
    this.target = target;

    View view;
    target.id_text_lock_current_info = Utils.findRequiredViewAsType(source, R.id.id_text_lock_current_info, "field 'id_text_lock_current_info'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.id_lock_pattern_view = Utils.findRequiredViewAsType(source, R.id.id_lock_pattern_view, "field 'id_lock_pattern_view'", LockPatternView.class);
    // The same view fills the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.id_btn_repeat, "field 'id_btn_repeat' and method 'btnClick'");
    target.id_btn_repeat = Utils.castView(view, R.id.id_btn_repeat, "field 'id_btn_repeat'", TextView.class);
    repeatView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockPatternFixActivity target = this.target;
    // The binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_text_lock_current_info = null;
    target.tv_tips = null;
    target.tv_info = null;
    target.id_lock_pattern_view = null;
    target.id_btn_repeat = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
