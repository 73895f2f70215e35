/*
 * Sets InspectWardListActivity's tab layout, title and RecyclerView fields from a root view by id,
 * and routes clicks on R.id.img_search to the activity's onClick. unbind clears those fields,
 * detaches the click listener and drops the stored view; target is cleared first, so a second
 * unbind throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class InspectWardListActivity_ViewBinding implements Unbinder {
    private InspectWardListActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewImgSearch;

    public InspectWardListActivity_ViewBinding(final InspectWardListActivity target, View source) {
        this.target = target;

        View view;
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
        target.title=Utils.findRequiredViewAsType(source,R.id.title,"field 'title'",TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
        this.viewImgSearch = view;
        // The debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InspectWardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.title=null;
        target.mRecyclerView = null;

        viewImgSearch.setOnClickListener(null);
        viewImgSearch = null;
    }
}
