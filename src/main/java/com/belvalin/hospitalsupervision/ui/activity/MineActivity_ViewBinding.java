/*
 * Binds MineActivity's avatar and three text views, and sends clicks on the personal info entry,
 * the system settings entry and the user info row to its btnClick. None of these three clickable
 * views has a field in the activity, so each is kept here only so unbind can remove its listener.
 * unbind nulls the four view fields and removes the three listeners; a second call throws
 * IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View tvPersonInfoView;

  private View tvSystemSetView;

  private View lvUserInfoView;

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.tv_user_realName = Utils.findRequiredViewAsType(source, R.id.tv_user_realName, "field 'tv_user_realName'", TextView.class);
    target.tv_identifyName = Utils.findRequiredViewAsType(source, R.id.tv_identifyName, "field 'tv_identifyName'", TextView.class);
    target.tv_userDetail = Utils.findRequiredViewAsType(source, R.id.tv_userDetail, "field 'tv_userDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_info, "method 'btnClick'");
    tvPersonInfoView = view;
    // Every listener passes the tapped view along so btnClick can switch on its id. The debouncing
    // here works alongside the ClickUtils check inside btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_set, "method 'btnClick'");
    tvSystemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_userInfo, "method 'btnClick'");
    lvUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // The target is nulled first, so the null check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_user_head = null;
    target.tv_user_realName = null;
    target.tv_identifyName = null;
    target.tv_userDetail = null;

    tvPersonInfoView.setOnClickListener(null);
    tvPersonInfoView = null;
    tvSystemSetView.setOnClickListener(null);
    tvSystemSetView = null;
    lvUserInfoView.setOnClickListener(null);
    lvUserInfoView = null;
  }
}
