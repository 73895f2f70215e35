package com.belvalin.hospitalsupervision.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View tvPersonInfoView;

  private View tvSystemSetView;

  private View lvUserInfoView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.tv_user_realName = Utils.findRequiredViewAsType(source, R.id.tv_user_realName, "field 'tv_user_realName'", TextView.class);
    target.tv_identifyName = Utils.findRequiredViewAsType(source, R.id.tv_identifyName, "field 'tv_identifyName'", TextView.class);
    target.tv_userDetail = Utils.findRequiredViewAsType(source, R.id.tv_userDetail, "field 'tv_userDetail'", TextView.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    };
    tvPersonInfoView = Utils.findRequiredView(source, R.id.tv_person_info, "method 'btnClick'");
    tvPersonInfoView.setOnClickListener(listener);
    tvSystemSetView = Utils.findRequiredView(source, R.id.tv_system_set, "method 'btnClick'");
    tvSystemSetView.setOnClickListener(listener);
    lvUserInfoView = Utils.findRequiredView(source, R.id.lv_userInfo, "method 'btnClick'");
    lvUserInfoView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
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
