/*
 * Binds AddTaskActivity's hospital label and time list from the layout and routes clicks on the
 * label and the commit button to btnClick. unbind reverses this once and throws if called again.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.LocateCenterHorizontalView;

public class AddTaskActivity_ViewBinding implements Unbinder {
    private AddTaskActivity target;

    private View spotObjectView;
    private View commitView;

    public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
        this.target = target;

        View view;
        // The label is both a field and a click target, so it is looked up once and then cast. Its
        // view is kept for removing the listener.
        view = Utils.findRequiredView(source, R.id.tv_spot_object, "field 'tv_spot_object' and method 'btnClick'");
        target.tv_spot_object = Utils.castView(view, R.id.tv_spot_object, "field 'tv_spot_object'", TextView.class);
        spotObjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // This lookup is required, so a layout without the time list fails at binding instead of
        // leaving the field null.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LocateCenterHorizontalView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    /**
     * Nulling target first makes a repeated unbind throw. The listeners are removed so the views
     * stop referencing the activity.
     */
    @Override
    public void unbind() {
        AddTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_spot_object = null;
        target.recycle = null;

        spotObjectView.setOnClickListener(null);
        spotObjectView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
