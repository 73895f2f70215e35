package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ToDoItemFragment_ViewBinding implements Unbinder {
    private ToDoItemFragment target;

    /**
     * Kept so unbind can detach the listener it set.
     */
    private View searchButton;

    public ToDoItemFragment_ViewBinding(final ToDoItemFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.et_patient_search = Utils.findRequiredViewAsType(source, R.id.et_patient_search, "field 'et_patient_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'btnClick'");
        searchButton = view;
        // Debounced, so rapid repeated taps on the search button don't each start a new search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ToDoItemFragment target = this.target;
        // target doubles as the "still bound" flag, which makes a second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.et_patient_search = null;

        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
