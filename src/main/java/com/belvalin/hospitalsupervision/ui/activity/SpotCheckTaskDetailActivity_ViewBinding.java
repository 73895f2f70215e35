/*
 * Binds SpotCheckTaskDetailActivity's list, tab bar and title fields by ID, throwing with the
 * field name if a view is missing or of the wrong type, and routes clicks on the right title view
 * to btnClick. unbind clears the fields and the listener, and throws if called a second time.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class SpotCheckTaskDetailActivity_ViewBinding implements Unbinder {
  private SpotCheckTaskDetailActivity target;

  /**
   * Kept only so unbind can detach its click listener; the activity has no field for this view.
   */
  private View textRightView;

  public SpotCheckTaskDetailActivity_ViewBinding(final SpotCheckTaskDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.text_right, "method 'btnClick'");
    textRightView = view;
    // The debouncing listener ignores a click that follows another too quickly, so one double tap
    // opens the batch screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpotCheckTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tb = null;
    target.title = null;

    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
