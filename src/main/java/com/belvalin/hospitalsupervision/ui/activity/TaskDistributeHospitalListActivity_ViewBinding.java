/*
 * Finds the list view and the search field by id in the root view, sends clicks on the field to
 * btnClick, and detaches both on unbind.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TaskDistributeHospitalListActivity_ViewBinding implements Unbinder {
  private TaskDistributeHospitalListActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View searchClickView;

  public TaskDistributeHospitalListActivity_ViewBinding(final TaskDistributeHospitalListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_task_search, "method 'btnClick'");
    searchClickView = view;
    // The debouncing listener drops a click that arrives right after one it just handled, so a
    // quick double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TaskDistributeHospitalListActivity target = this.target;
    // Calling unbind a second time fails here, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops a late click from reaching the activity after unbind.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
