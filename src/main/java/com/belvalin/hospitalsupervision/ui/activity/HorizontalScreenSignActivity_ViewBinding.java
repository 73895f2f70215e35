/*
 * Connects HorizontalScreenSignActivity to its layout. The signature pad is stored in
 * mSignaturePad, and both the clear and complete buttons send their clicks to the activity's
 * btnClick, which tells them apart by view id. The two button views are kept here so unbind can
 * detach their listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.belvalin.hospitalsupervision.R;

public class HorizontalScreenSignActivity_ViewBinding implements Unbinder {
    private HorizontalScreenSignActivity target;

    private View btnClearView;
    private View btnCompleteView;

    public HorizontalScreenSignActivity_ViewBinding(final HorizontalScreenSignActivity target, View source) {
        this.target = target;

        target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.id_signature, "field 'mSignaturePad'", SignaturePad.class);
        View view;
        // The buttons have no field in the activity; only their clicks are bound, and a missing id
        // throws while the binding is being built.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btnClick'");
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'btnClick'");
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HorizontalScreenSignActivity target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignaturePad = null;

        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
