/*
 * Connects TaskSortActivity's annotated fields and its btnClick handler to the inflated layout,
 * and undoes both in unbind. The constructor looks up each required view by id and casts it into
 * the activity field. It attaches a listener that forwards clicks to btnClick. The three clickable
 * views are also kept here, so unbind can detach their listeners after clearing the activity
 * fields.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class TaskSortActivity_ViewBinding implements Unbinder {
  private TaskSortActivity target;

  /**
   * lv_check_task has no field in the activity, so this reference is the only one kept for it.
   */
  private View checkTaskView;

  private View distributeTaskView;

  private View todoTaskView;

  /**
   * Each lookup throws an exception naming the field or method if the id is absent from the
   * layout, so a layout that drops one of these ids fails at bind time.
   */
  public TaskSortActivity_ViewBinding(final TaskSortActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.lv_distribute_task, "field 'lv_distribute_task' and method 'btnClick'");
    target.lv_distribute_task = Utils.castView(view, R.id.lv_distribute_task, "field 'lv_distribute_task'", LinearLayout.class);
    distributeTaskView = view;
    // Clicks pass through Butter Knife's debouncing listener before reaching btnClick, which
    // applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_todo_task, "field 'lv_todo_task' and method 'btnClick'");
    target.lv_todo_task = Utils.castView(view, R.id.lv_todo_task, "field 'lv_todo_task'", LinearLayout.class);
    todoTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.tv_inspect_ward_num = Utils.findRequiredViewAsType(source, R.id.tv_inspect_ward_num, "field 'tv_inspect_ward_num'", TextView.class);
    target.tv_task_num = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tv_task_num'", TextView.class);
    target.tv_agency_num = Utils.findRequiredViewAsType(source, R.id.tv_agency_num, "field 'tv_agency_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_check_task, "method 'btnClick'");
    checkTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  /**
   * Can run only once: the target is nulled first, and a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TaskSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lv_distribute_task = null;
    target.lv_todo_task = null;
    target.tv_inspect_ward_num = null;
    target.tv_task_num = null;
    target.tv_agency_num = null;

    distributeTaskView.setOnClickListener(null);
    distributeTaskView = null;
    todoTaskView.setOnClickListener(null);
    todoTaskView = null;
    checkTaskView.setOnClickListener(null);
    checkTaskView = null;
  }
}
