/*
 * Looks up FolderActivity's titleView and attaches a debouncing click listener on img_search that
 * calls btnClick. The search view is stored only here, not on the activity, so that unbind can
 * detach its listener.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  private View imgSearchView;

  public FolderActivity_ViewBinding(final FolderActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    // Only the click listener is needed for img_search, so it is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'btnClick'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
