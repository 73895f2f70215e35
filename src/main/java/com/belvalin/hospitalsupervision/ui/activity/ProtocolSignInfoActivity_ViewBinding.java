/*
 * Connects ProtocolSignInfoActivity's view fields and clicks to the inflated layout. The
 * constructor finds each required view by id, stores the read icon, web view and progress bar in
 * the activity, and sends clicks on the read icon, commit button and download icon to btnClick
 * through debouncing listeners. unbind undoes this once, nulling the activity's fields and
 * removing the listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ProtocolSignInfoActivity_ViewBinding implements Unbinder {
  private ProtocolSignInfoActivity target;

  private View isReadView;
  private View commitView;
  private View downloadView;

  public ProtocolSignInfoActivity_ViewBinding(ProtocolSignInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with this id, so a
    // renamed or removed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_protocol_isRead, "field 'img_protocol_isRead' and method 'btnClick'");
    target.img_protocol_isRead = Utils.castView(view, R.id.img_protocol_isRead, "field 'img_protocol_isRead'", ImageView.class);
    isReadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling btnClick, so one tap
    // cannot start two downloads or two signing screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The web view and progress bar are fields only; no click listener is attached to them.
    target.id_web_view = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'id_web_view'", WebView.class);
    target.id_progress_bar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'id_progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "method 'btnClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolSignInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_protocol_isRead = null;
    target.id_web_view = null;
    target.id_progress_bar = null;

    // The clicked views are kept in fields so their listeners can be removed here and the activity
    // is no longer referenced.
    isReadView.setOnClickListener(null);
    isReadView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
