/*
 * Binds the RecyclerView and SmartRefreshLayout from the inflated layout into ProtocolSignFragment
 * and clears both on unbind.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalin.hospitalsupervision.R;

public class ProtocolSignFragment_ViewBinding implements Unbinder {
  private ProtocolSignFragment target;

  public ProtocolSignFragment_ViewBinding(ProtocolSignFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view there has a different
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProtocolSignFragment target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
