/*
 * Looks up each view field of TaskDetailActivity by id in the given root view and assigns it, and
 * sets the fields back to null on unbind.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.tablayout.EnhanceTabLayout;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * Each lookup requires a view with that id and type. The quoted text names the field in the
   * error raised when the view is missing or of another type.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_time_interval = Utils.findRequiredViewAsType(source, R.id.tv_time_interval, "field 'tv_time_interval'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    target.tv_complete_progress = Utils.findRequiredViewAsType(source, R.id.tv_complete_progress, "field 'tv_complete_progress'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", EnhanceTabLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail fast. Then every field is nulled, so the
    // activity no longer holds its views.
    this.target = null;

    target.mRecyclerView = null;
    target.tv_start_date = null;
    target.tv_start_time = null;
    target.tv_time_interval = null;
    target.tv_end_date = null;
    target.tv_end_time = null;
    target.tv_hospitalName = null;
    target.tv_complete_progress = null;
    target.tab = null;
  }
}
