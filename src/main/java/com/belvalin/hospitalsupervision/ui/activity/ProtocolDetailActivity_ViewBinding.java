/*
 * Connects ProtocolDetailActivity to its layout. The constructor finds each required view in
 * source by id and assigns btn_confirm, btn_check_cns, id_web_view and id_progress_bar to the
 * activity. It also makes clicks on btn_confirm, btn_check_cns and img_download all call btnClick.
 * unbind must come after construction and can run only once; it nulls the fields and detaches the
 * three listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ProtocolDetailActivity_ViewBinding implements Unbinder {
  private ProtocolDetailActivity target;

  /**
   * These three views are kept so unbind can remove their listeners. img_download has no activity
   * field, so imgDownloadView is its only reference here.
   */
  private View btnConfirmView;

  private View btnCheckCnsView;

  private View imgDownloadView;

  public ProtocolDetailActivity_ViewBinding(final ProtocolDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // naming both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_cns, "field 'btn_check_cns' and method 'btnClick'");
    target.btn_check_cns = Utils.castView(view, R.id.btn_check_cns, "field 'btn_check_cns'", Button.class);
    btnCheckCnsView = view;
    // Debounced so that rapid repeat taps start PromiseBookDetailActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.id_web_view = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'id_web_view'", WebView.class);
    target.id_progress_bar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'id_progress_bar'", ProgressBar.class);
    // img_download is looked up only for its click; it is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_download, "method 'btnClick'");
    imgDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolDetailActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.btn_check_cns = null;
    target.id_web_view = null;
    target.id_progress_bar = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCheckCnsView.setOnClickListener(null);
    btnCheckCnsView = null;
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
  }
}
