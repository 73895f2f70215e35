package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class InspectWardDetailFragment_ViewBinding implements Unbinder {
  private InspectWardDetailFragment target;

  public InspectWardDetailFragment_ViewBinding(InspectWardDetailFragment target, View source) {
    this.target = target;

    target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
    target.tv_userDetail = Utils.findRequiredViewAsType(source, R.id.tv_userDetail, "field 'tv_userDetail'", TextView.class);
    target.tv_rysj = Utils.findRequiredViewAsType(source, R.id.tv_rysj, "field 'tv_rysj'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InspectWardDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_patientName = null;
    target.tv_userDetail = null;
    target.tv_rysj = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
