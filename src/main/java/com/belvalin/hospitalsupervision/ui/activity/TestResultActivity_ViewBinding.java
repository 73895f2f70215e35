/*
 * Binds the ten result views of TestResultActivity from a source layout and forwards clicks on the
 * confirm button to the activity's btnClick. Every lookup is required, so a missing or mistyped id
 * fails in the constructor. unbind can run only once; it nulls the activity's view fields and
 * removes the confirm listener.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  /**
   * Holds the confirm button, which has no field on the activity, so unbind can still detach its
   * listener.
   */
  private View viewSource;

  public TestResultActivity_ViewBinding(final TestResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_singleScore = Utils.findRequiredViewAsType(source, R.id.tv_singleScore, "field 'tv_singleScore'", TextView.class);
    target.tv_multipleScore = Utils.findRequiredViewAsType(source, R.id.tv_multipleScore, "field 'tv_multipleScore'", TextView.class);
    target.tv_judgeScore = Utils.findRequiredViewAsType(source, R.id.tv_judgeScore, "field 'tv_judgeScore'", TextView.class);
    target.tv_singleNum = Utils.findRequiredViewAsType(source, R.id.tv_singleNum, "field 'tv_singleNum'", TextView.class);
    target.tv_multipleNum = Utils.findRequiredViewAsType(source, R.id.tv_multipleNum, "field 'tv_multipleNum'", TextView.class);
    target.tv_judgeNum = Utils.findRequiredViewAsType(source, R.id.tv_judgeNum, "field 'tv_judgeNum'", TextView.class);
    target.lv_test_result = Utils.findRequiredViewAsType(source, R.id.lv_test_result, "field 'lv_test_result'", LinearLayout.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_score_txt = Utils.findRequiredViewAsType(source, R.id.tv_score_txt, "field 'tv_score_txt'", TextView.class);
    // Looked up without a cast because only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnClick'");
    viewSource = view;
    // The debouncing listener drops a click arriving while a previous one is pending, so a quick
    // double tap does not post the result event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestResultActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_score = null;
    target.tv_singleScore = null;
    target.tv_multipleScore = null;
    target.tv_judgeScore = null;
    target.tv_singleNum = null;
    target.tv_multipleNum = null;
    target.tv_judgeNum = null;
    target.lv_test_result = null;
    target.tv_result = null;
    target.tv_score_txt = null;

    // Detaching the listener releases the anonymous listener's captured reference to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
