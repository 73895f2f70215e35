/*
 * Connects the hospital-selection activity to its layout. The constructor finds four required
 * views in the given root, stores them in the activity's fields and sends clicks on the selection
 * bar to btnClick. unbind reverses this once, clearing the fields and the listener; a second call
 * throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
    private SelectHospitalActivity target;

    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View viewCurrSelect;

    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        // Throws if the layout lacks this id; the message names both the field and the click
        // method that depend on it.
        View view = Utils.findRequiredView(source, R.id.lv_curr_select, "field 'lv_curr_select' and method 'btnClick'");
        target.lv_curr_select = Utils.castView(view, R.id.lv_curr_select, "field 'lv_curr_select'", LinearLayout.class);
        viewCurrSelect = view;
        // The debouncing listener collapses rapid repeat taps into one btnClick call, so a double
        // tap does not start the department list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
        target.tv_curr_selected_hospital = Utils.findRequiredViewAsType(source, R.id.tv_curr_selected_hospital, "field 'tv_curr_selected_hospital'", TextView.class);
        target.et_hospital_search = Utils.findRequiredViewAsType(source, R.id.et_hospital_search, "field 'et_hospital_search'", EditText.class);
    }

    @Override
    public void unbind() {
        SelectHospitalActivity target = this.target;
        // Nulling target first makes a second unbind fail fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.lv_curr_select = null;
        target.tv_curr_selected_hospital = null;
        target.et_hospital_search = null;

        viewCurrSelect.setOnClickListener(null);
        viewCurrSelect = null;
    }
}
