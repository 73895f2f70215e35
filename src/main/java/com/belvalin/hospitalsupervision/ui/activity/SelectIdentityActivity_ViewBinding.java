/*
 * Connects the identity-selection activity to its layout. The constructor assigns the pager and
 * title fields from the given root and sends next-step button clicks to btnClick through a
 * debouncing listener. unbind clears the two fields and the listener, and throws if it is called
 * again.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;
import com.belvalin.hospitalsupervision.widget.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

public class SelectIdentityActivity_ViewBinding implements Unbinder {
    private SelectIdentityActivity target;

    private View viewNextStep;

    public SelectIdentityActivity_ViewBinding(SelectIdentityActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.hicvp, "field 'viewPager'", HorizontalInfiniteCycleViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AccountTitleView.class);
        // The button is looked up only for its click handler; the activity keeps no field for it,
        // so viewNextStep holds it for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_nextStep, "method 'btnClick'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SelectIdentityActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.title = null;

        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
