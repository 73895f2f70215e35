/*
 * Binds TestActivity's id_web_view field to the WebView with that id, and clears the field on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // A layout without this id makes binding fail at once.
    target.id_web_view = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'id_web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_web_view = null;
  }
}
