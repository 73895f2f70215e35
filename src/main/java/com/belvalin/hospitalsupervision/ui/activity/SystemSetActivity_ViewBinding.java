/*
 * Connects the settings screen's views to its activity fields and sends clicks from eight views to
 * btnClick. The constructor needs an inflated layout that contains every listed id. unbind clears
 * both fields and listeners, so the activity holds no views after teardown.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  /**
   * One field per clickable view, kept so unbind can remove exactly the listeners set here.
   */
  private View viewUpdateGesturePwd;

  private View viewLoginOut;

  private View viewUpdatePwd;

  private View viewClearCacheData;

  private View viewSwitchIdentify;

  private View viewJoinQq;

  private View viewAboutYbt;

  private View viewFeedBack;

  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a bound field and a click target, so it is found once and then cast for
    // the field, sharing a single lookup.
    view = Utils.findRequiredView(source, R.id.lv_update_gesture_pwd, "field 'lv_update_gesture_pwd' and method 'btnClick'");
    target.lv_update_gesture_pwd = Utils.castView(view, R.id.lv_update_gesture_pwd, "field 'lv_update_gesture_pwd'", LinearLayout.class);
    viewUpdateGesturePwd = view;
    // Every listener forwards the clicked view to btnClick, which switches on its id; the
    // debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // These are field-only bindings with no listener set here; the toggle's change listener is
    // attached by the activity itself.
    target.id_switch_lock_on_off = Utils.findRequiredViewAsType(source, R.id.id_switch_lock_on_off, "field 'id_switch_lock_on_off'", ToggleButton.class);
    target.tv_clear_cache_data = Utils.findRequiredViewAsType(source, R.id.tv_cache_data, "field 'tv_clear_cache_data'", TextView.class);
    // The logout text uses the same find-then-cast pattern as the gesture row, because it too is
    // both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'btnClick'");
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.lv_switch_identify = Utils.findRequiredViewAsType(source, R.id.lv_switch_identify, "field 'lv_switch_identify'", LinearLayout.class);
    // Click-only bindings keep no activity field, only the local reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.tv_update_pwd, "method 'btnClick'");
    viewUpdatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_clear_cache_data, "method 'btnClick'");
    viewClearCacheData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_identify, "method 'btnClick'");
    viewSwitchIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_qq, "method 'btnClick'");
    viewJoinQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_ybt, "method 'btnClick'");
    viewAboutYbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'btnClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SystemSetActivity target = this.target;
    // target is nulled before the fields are, so a second unbind throws here rather than failing
    // on a view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_update_gesture_pwd = null;
    target.id_switch_lock_on_off = null;
    target.tv_clear_cache_data = null;
    target.tv_login_out = null;
    target.lv_switch_identify = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewUpdateGesturePwd.setOnClickListener(null);
    viewUpdateGesturePwd = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewUpdatePwd.setOnClickListener(null);
    viewUpdatePwd = null;
    viewClearCacheData.setOnClickListener(null);
    viewClearCacheData = null;
    viewSwitchIdentify.setOnClickListener(null);
    viewSwitchIdentify = null;
    viewJoinQq.setOnClickListener(null);
    viewJoinQq = null;
    viewAboutYbt.setOnClickListener(null);
    viewAboutYbt = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
  }
}
