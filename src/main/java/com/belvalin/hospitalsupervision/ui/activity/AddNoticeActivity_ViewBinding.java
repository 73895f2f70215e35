/*
 * Connects the layout's views to AddNoticeActivity's fields and routes clicks on the range row and
 * the publish button to btnClick. The constructor does all the binding, and unbind undoes it once.
 * The two click views are kept here so their listeners can be removed later.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AddNoticeActivity_ViewBinding implements Unbinder {
    private AddNoticeActivity target;

    private View publishNoticeView;
    private View noticeRangeView;

    /**
     * Each lookup is required, so a layout missing one of these ids fails here instead of leaving
     * a null field. Both click views share the same btnClick handler, which then switches on the
     * view id.
     */
    public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.tv_release_scope = Utils.findRequiredViewAsType(source, R.id.tv_release_scope, "field 'tv_release_scope'", TextView.class);
        target.et_notice_title = Utils.findRequiredViewAsType(source, R.id.et_notice_title, "field 'et_notice_title'", EditText.class);
        target.et_notice_content = Utils.findRequiredViewAsType(source, R.id.et_notice_content, "field 'et_notice_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.lv_notice_range, "method 'btnClick'");
        noticeRangeView = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being dispatched, which limits double submissions from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publish_notice, "method 'btnClick'");
        publishNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw. The view fields and listeners are then
     * released so they no longer reference the activity.
     */
    @Override
    public void unbind() {
        AddNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_release_scope = null;
        target.et_notice_title = null;
        target.et_notice_content = null;

        noticeRangeView.setOnClickListener(null);
        noticeRangeView = null;
        publishNoticeView.setOnClickListener(null);
        publishNoticeView = null;
    }
}
