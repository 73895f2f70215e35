/*
 * Connects SetWardActivity to its layout: the constructor looks up each required view by ID,
 * stores it in the activity's fields, and routes clicks from the Back, Next and right title views
 * to the activity's btnClick. Each lookup throws an exception naming the field if the view is
 * missing or of the wrong type. unbind undoes all of this and may be called only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

public class SetWardActivity_ViewBinding implements Unbinder {
  private SetWardActivity target;

  /**
   * Held only so unbind can remove the click listener again.
   */
  private View preStepView;

  private View nextStepView;

  private View textRightView;

  public SetWardActivity_ViewBinding(final SetWardActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AccountTitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'viewPager'", ViewPager.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_preStep, "field 'btn_preStep' and method 'btnClick'");
    target.btn_preStep = Utils.castView(view, R.id.btn_preStep, "field 'btn_preStep'", Button.class);
    preStepView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot call btnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btn_nextStep' and method 'btnClick'");
    target.btn_nextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btn_nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.lv_dot = Utils.findRequiredViewAsType(source, R.id.lv_dot, "field 'lv_dot'", LinearLayout.class);
    // The right title view has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.text_right, "method 'btnClick'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWardActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.ed_search = null;
    target.btn_preStep = null;
    target.btn_nextStep = null;
    target.lv_dot = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    preStepView.setOnClickListener(null);
    preStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
