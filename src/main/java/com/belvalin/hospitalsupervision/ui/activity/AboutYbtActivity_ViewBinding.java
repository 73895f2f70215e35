/*
 * Wires AboutYbtActivity's views in ButterKnife style. The constructor looks up the version text
 * and update marker and routes debounced clicks on the version row to btnClick, and unbind
 * reverses each of these steps.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AboutYbtActivity_ViewBinding implements Unbinder{

    private AboutYbtActivity target;
    private View lvVersionView;

    public AboutYbtActivity_ViewBinding(AboutYbtActivity target, View source) {
        this.target = target;

                target.tv_curr_version = Utils.findRequiredViewAsType(source, R.id.tv_curr_version, "field 'tv_curr_version'", TextView.class);
                target.view_is_update = Utils.findRequiredView(source, R.id.view_is_update, "field 'view_is_update'");

        lvVersionView = Utils.findRequiredView(source, R.id.lv_version, "method 'btnClick'");
        lvVersionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AboutYbtActivity target = this.target;
        // A second unbind fails fast because target was nulled on the first call; the listener is
        // removed so the row no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.tv_curr_version = null;
                target.view_is_update = null;

        lvVersionView.setOnClickListener(null);
        lvVersionView = null;
    }
}
