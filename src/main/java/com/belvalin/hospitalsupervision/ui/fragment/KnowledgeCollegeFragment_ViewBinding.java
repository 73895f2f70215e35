/*
 * Connects the fragment's tab layout field and the search view's click handler to the inflated
 * layout, and undoes both in unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class KnowledgeCollegeFragment_ViewBinding implements Unbinder {
  private KnowledgeCollegeFragment target;

  /**
   * Kept so unbind can remove the listener, which would otherwise still reference the fragment.
   */
  private View searchView;

  @UiThread
  public KnowledgeCollegeFragment_ViewBinding(final KnowledgeCollegeFragment target,
      View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "method 'btnClick'");
    searchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps start
    // the search activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeCollegeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
