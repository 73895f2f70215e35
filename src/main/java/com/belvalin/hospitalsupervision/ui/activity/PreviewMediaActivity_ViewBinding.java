/*
 * Assigns PreviewMediaActivity's jzvdStd from the videoplayer view in the given source view, and
 * clears it in unbind.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.CustomJzvdStd;

public class PreviewMediaActivity_ViewBinding implements Unbinder {
    private PreviewMediaActivity target;

    public PreviewMediaActivity_ViewBinding(PreviewMediaActivity target, View source) {
        this.target = target;

        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzvdStd'", CustomJzvdStd.class);
    }

    @Override
    public void unbind() {
        PreviewMediaActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jzvdStd = null;
    }
}
