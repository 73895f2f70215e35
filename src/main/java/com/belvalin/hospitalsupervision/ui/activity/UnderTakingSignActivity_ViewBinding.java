/*
 * Binds UnderTakingSignActivity's step layouts, countdown button, checkbox image, WebView and
 * progress bar from a source layout. Clicks on the checkbox image, the refuse button and the
 * commit button go to the activity's btnClick, which tells them apart by view id. All lookups are
 * required and happen in the constructor. unbind may be called once; it nulls the six view fields
 * and removes the three listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class UnderTakingSignActivity_ViewBinding implements Unbinder {
  private UnderTakingSignActivity target;

  /**
   * The three click targets are kept here so unbind can detach their listeners; of the three, only
   * the checkbox image also has a field on the activity.
   */
  private View viewImgProtocolIsRead;

  private View viewBtnRefuse;

  private View viewBtnCommit;

  public UnderTakingSignActivity_ViewBinding(final UnderTakingSignActivity target, View source) {
    this.target = target;

    View view;
    target.lv_step_one = Utils.findRequiredViewAsType(source, R.id.lv_step_one, "field 'lv_step_one'", LinearLayout.class);
    target.lv_step_two = Utils.findRequiredViewAsType(source, R.id.lv_step_two, "field 'lv_step_two'", LinearLayout.class);
    target.btn_count_down = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'btn_count_down'", Button.class);
    // Looked up once as a View, then cast for the ImageView field, and the same instance receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.img_protocol_isRead, "field 'img_protocol_isRead' and method 'btnClick'");
    target.img_protocol_isRead = Utils.castView(view, R.id.img_protocol_isRead, "field 'img_protocol_isRead'", ImageView.class);
    viewImgProtocolIsRead = view;
    // Debouncing drops a click arriving while a previous one is still pending, so
    // near-simultaneous taps toggle the checkbox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    target.id_web_view = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'id_web_view'", WebView.class);
    target.id_progress_bar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'id_progress_bar'", ProgressBar.class);
    // Refuse and commit are click targets only, with no activity field.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'btnClick'");
    viewBtnRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UnderTakingSignActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_step_one = null;
    target.lv_step_two = null;
    target.btn_count_down = null;
    target.img_protocol_isRead = null;
    target.id_web_view = null;
    // Once this is null, the activity's progress callback skips its update.
    target.id_progress_bar = null;

    // Removing each listener releases the anonymous listener's captured reference to the activity.
    viewImgProtocolIsRead.setOnClickListener(null);
    viewImgProtocolIsRead = null;
    viewBtnRefuse.setOnClickListener(null);
    viewBtnRefuse = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
