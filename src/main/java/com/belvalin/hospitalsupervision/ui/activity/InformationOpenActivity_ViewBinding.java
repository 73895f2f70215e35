/*
 * Binds the view with id tb into InformationOpenActivity's tb field, throwing if it is missing or
 * is not a CommonTabLayout. unbind clears that field once and throws if called again.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class InformationOpenActivity_ViewBinding implements Unbinder {
    private InformationOpenActivity target;

    public InformationOpenActivity_ViewBinding(InformationOpenActivity target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        InformationOpenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
    }
}
