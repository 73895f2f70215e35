package com.belvalin.hospitalsupervision.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.flyco.tablayout.CommonTabLayout;

public class MedicalRecordExceptionFragment_ViewBinding implements Unbinder {
  private MedicalRecordExceptionFragment target;

  private View exceptionDepartView;

  public MedicalRecordExceptionFragment_ViewBinding(final MedicalRecordExceptionFragment target, View source) {
    this.target = target;

    target.lv_select_date = Utils.findRequiredViewAsType(source, R.id.lv_select_date, "field 'lv_select_date' and method 'btnClick'", LinearLayout.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.lv_depart_info = Utils.findRequiredViewAsType(source, R.id.lv_depart_info, "field 'lv_depart_info'", LinearLayout.class);
    target.tv_xysj = Utils.findRequiredViewAsType(source, R.id.tv_xysj, "field 'tv_xysj'", TextView.class);
    target.tv_ljsh = Utils.findRequiredViewAsType(source, R.id.tv_ljsh, "field 'tv_ljsh'", TextView.class);
    target.tv_wczg = Utils.findRequiredViewAsType(source, R.id.tv_wczg, "field 'tv_wczg'", TextView.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    };
    target.lv_select_date.setOnClickListener(listener);
    exceptionDepartView = Utils.findRequiredView(source, R.id.lv_exception_depart, "method 'btnClick'");
    exceptionDepartView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    MedicalRecordExceptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_select_date.setOnClickListener(null);
    target.lv_select_date = null;
    target.img_arrow = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.tb = null;
    target.lv_depart_info = null;
    target.tv_xysj = null;
    target.tv_ljsh = null;
    target.tv_wczg = null;

    exceptionDepartView.setOnClickListener(null);
    exceptionDepartView = null;
  }
}
