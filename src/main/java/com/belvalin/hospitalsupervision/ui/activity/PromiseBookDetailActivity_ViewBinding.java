/*
 * Connects PromiseBookDetailActivity to its layout. The constructor finds each required view in
 * source by id, stores it in the activity's fields and sends confirm-button clicks to btnClick.
 * unbind undoes this once.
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

public class PromiseBookDetailActivity_ViewBinding implements Unbinder {
  private PromiseBookDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View btnConfirmView;

  public PromiseBookDetailActivity_ViewBinding(final PromiseBookDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls btnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.id_web_view = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'id_web_view'", WebView.class);
    target.id_progress_bar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'id_progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PromiseBookDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.id_web_view = null;
    target.id_progress_bar = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
