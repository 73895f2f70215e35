/*
 * Connects PreviewFileActivity's five annotated fields to views in the given source view, and
 * sends clicks on rl_download to onClick. unbind clears them again.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.ProgressWebView;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class PreviewFileActivity_ViewBinding implements Unbinder {
    private PreviewFileActivity target;
    private View viewDownload;

    public PreviewFileActivity_ViewBinding(final PreviewFileActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id and casts it to the field's type. The quoted text names the
        // field in the exception raised when the view is missing.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.imageDownload = Utils.findRequiredViewAsType(source, R.id.image_download, "field 'imageDownload'", ImageView.class);
        target.textDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'textDownload'", TextView.class);
        // The clicked view is kept so unbind can detach its listener. The debouncing listener
        // drops further clicks until the main thread re-enables it.
        view = Utils.findRequiredView(source, R.id.rl_download, "method 'onClick'");
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw. The fields and the listener are then
        // released so the views no longer reach the activity.
        PreviewFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.webView = null;
        target.llDownload = null;
        target.imageDownload = null;
        target.textDownload = null;

        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}
