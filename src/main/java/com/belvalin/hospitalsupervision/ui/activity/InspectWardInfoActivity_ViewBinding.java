/*
 * Sets InspectWardInfoActivity's tb field to the CommonTabLayout with id R.id.tb in the given root
 * view, and nulls it again on unbind.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class InspectWardInfoActivity_ViewBinding implements Unbinder {
    private InspectWardInfoActivity target;

    public InspectWardInfoActivity_ViewBinding(InspectWardInfoActivity target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        InspectWardInfoActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
    }
}
