/*
 * Butter Knife binding for ShareFolderFragment. The constructor finds the view with id recycle and
 * assigns it to mRecyclerView, throwing if it is absent or not a RecyclerView; unbind nulls that
 * field and the stored target.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ShareFolderFragment_ViewBinding implements Unbinder {
  private ShareFolderFragment target;

  public ShareFolderFragment_ViewBinding(ShareFolderFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareFolderFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
