/*
 * Connects TaskSearchActivity's title, tag layout, input field and result list to views found by
 * id under a root view. It routes clicks on the search button and the clear-history text to
 * btnClick, which tells them apart by view id. unbind clears the four fields, detaches both
 * listeners and can run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

public class TaskSearchActivity_ViewBinding implements Unbinder {
    private TaskSearchActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners.
     */
    private View btnSearchView;
    private View tvClearCacheView;

    public TaskSearchActivity_ViewBinding(final TaskSearchActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the description so that a missing view or a wrong type
        // can be reported.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.et_business_module = Utils.findRequiredViewAsType(source, R.id.et_business_module, "field 'et_business_module'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        // The search button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'btnClick'");
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The clear-history text also goes to btnClick, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_clear_cache_searchContent, "method 'btnClick'");
        tvClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskSearchActivity target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mFlowLayout = null;
        target.et_business_module = null;
        target.mRecyclerView = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        tvClearCacheView.setOnClickListener(null);
        tvClearCacheView = null;
    }
}
