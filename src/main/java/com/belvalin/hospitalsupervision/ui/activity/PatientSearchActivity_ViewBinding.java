/*
 * Connects PatientSearchActivity to its layout. The constructor looks up the four bound views,
 * assigns them to the activity's fields, and wires the search and clear-history views to btnClick
 * through debouncing click listeners. unbind reverses this by nulling the fields and removing both
 * listeners, and it may run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

public class PatientSearchActivity_ViewBinding implements Unbinder {
  private PatientSearchActivity target;

  /**
   * Kept so unbind can remove the click listener from the clear-history view.
   */
  private View view2131296963;

  private View view2131296355;

  /**
   * findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong
   * type, so the layout must contain every id used here.
   */
  public PatientSearchActivity_ViewBinding(final PatientSearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.et_business_module = Utils.findRequiredViewAsType(source, R.id.et_business_module, "field 'et_business_module'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btnClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache_searchContent, "method 'btnClick'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientSearchActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mFlowLayout = null;
    target.et_business_module = null;
    target.mRecyclerView = null;

    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}
