/*
 * Connects StatisticalHospitalOrDepartActivity to its layout. The constructor finds each required
 * view by id in source, casts it to the field's type and stores it on the target. It also routes
 * clicks on the search field to btnClick through a debouncing listener. unbind undoes all of this
 * and may run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class StatisticalHospitalOrDepartActivity_ViewBinding implements Unbinder {
  private StatisticalHospitalOrDepartActivity target;

  private View viewHospitalDepartSearch;

  public StatisticalHospitalOrDepartActivity_ViewBinding(final StatisticalHospitalOrDepartActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_hospitalOrAreaName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalOrAreaName, "field 'tv_hospitalOrAreaName'", TextView.class);
    target.lv_info = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lv_info'", LinearLayout.class);
    target.recycle_top = Utils.findRequiredViewAsType(source, R.id.recycle_top, "field 'recycle_top'", RecyclerView.class);
    target.recycle_bottom = Utils.findRequiredViewAsType(source, R.id.recycle_bottom, "field 'recycle_bottom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_hospital_depart_search, "field 'et_hospital_depart_search' and method 'btnClick'");
    target.et_hospital_depart_search = Utils.castView(view, R.id.et_hospital_depart_search, "field 'et_hospital_depart_search'", EditText.class);
    // Kept so unbind can remove the click listener from this view.
    viewHospitalDepartSearch = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticalHospitalOrDepartActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hospitalOrAreaName = null;
    target.lv_info = null;
    target.recycle_top = null;
    target.recycle_bottom = null;
    target.et_hospital_depart_search = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to the activity.
    viewHospitalDepartSearch.setOnClickListener(null);
    viewHospitalDepartSearch = null;
  }
}
