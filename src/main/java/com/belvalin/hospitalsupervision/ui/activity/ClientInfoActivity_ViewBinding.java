/*
 * ButterKnife binding that looks up the tab layout and the RecyclerView by id into
 * ClientInfoActivity's fields and clears them on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class ClientInfoActivity_ViewBinding implements Unbinder {
	private ClientInfoActivity target;

	public ClientInfoActivity_ViewBinding(ClientInfoActivity target, View source) {
		this.target = target;

		// Each lookup throws if the layout lacks the id or if the view there has a different type.
		target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ClientInfoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tb = null;
		target.mRecyclerView = null;
	}
}
