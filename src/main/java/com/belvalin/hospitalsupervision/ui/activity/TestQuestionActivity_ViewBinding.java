/*
 * Binds TestQuestionActivity's view fields to views found in a given source layout. Clicks on the
 * confirm button, the answer-sheet view and the back image all go to the activity's single
 * btnClick handler. The constructor does every lookup, and each required lookup fails at once if
 * its id is missing or has the wrong type. unbind reverses this exactly once: it nulls the
 * activity's fields and detaches the three listeners, and a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class TestQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TestQuestionActivity target;

  /**
   * The three click-target views are kept here, apart from the activity's fields, because two of
   * them have no field on the activity and all three need their listeners removed in unbind.
   */
  private View viewBtnChoseConfirm;

  private View viewTvAnswerSheet;

  private View viewImgBack;

  public TestQuestionActivity_ViewBinding(final TestQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TitleView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.tv_subject_title = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tv_subject_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
    target.lv_answer_analys = Utils.findRequiredViewAsType(source, R.id.lv_answer_analys, "field 'lv_answer_analys'", LinearLayout.class);
    target.tv_right_key = Utils.findRequiredViewAsType(source, R.id.tv_right_key, "field 'tv_right_key'", TextView.class);
    // The confirm button is both a field and a click target. It is fetched once as a plain View,
    // cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_chose_confirm, "field 'btn_chose_confirm' and method 'btnClick'");
    target.btn_chose_confirm = Utils.castView(view, R.id.btn_chose_confirm, "field 'btn_chose_confirm'", Button.class);
    viewBtnChoseConfirm = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so near-simultaneous taps call btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    target.tv_analys_reason = Utils.findRequiredViewAsType(source, R.id.tv_analys_reason, "field 'tv_analys_reason'", TextView.class);
    // The answer-sheet and back views are only click targets, so they are looked up without a cast
    // and not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_answer_sheet, "method 'btnClick'");
    viewTvAnswerSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'btnClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestQuestionActivity target = this.target;
    // The target is captured and cleared before the fields are nulled, so a second unbind call
    // throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.tv_index = null;
    target.tv_subject_title = null;
    target.mRecyclerView = null;
    target.img_result = null;
    target.lv_answer_analys = null;
    target.tv_right_key = null;
    target.btn_chose_confirm = null;
    target.tv_analys_reason = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    viewBtnChoseConfirm.setOnClickListener(null);
    viewBtnChoseConfirm = null;
    viewTvAnswerSheet.setOnClickListener(null);
    viewTvAnswerSheet = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
