/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout fields from the inflated view and
 * sets them back to null on unbind. Each binding can be unbound only once.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalin.hospitalsupervision.R;

public class ProtocolUnSignFragment_ViewBinding implements Unbinder {
    private ProtocolUnSignFragment target;

    public ProtocolUnSignFragment_ViewBinding(ProtocolUnSignFragment target, View source) {
        this.target = target;

        // The Butter Knife helper throws if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProtocolUnSignFragment target = this.target;
        // A second unbind on the same binding throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
