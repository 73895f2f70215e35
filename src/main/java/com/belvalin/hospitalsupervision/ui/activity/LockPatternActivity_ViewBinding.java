/*
 * Binder that fills the lock screen's pattern view and status text fields and sends clicks on the
 * account-login and forgot-password views to the single btnClick method, which tells them apart by
 * view id. unbind clears the fields and both listeners, and it may be called only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.LockPatternView;

public class LockPatternActivity_ViewBinding implements Unbinder {

    private LockPatternActivity target;
    private View viewUseAccountLogin;
    private View viewForgetPassword;

    public LockPatternActivity_ViewBinding(final LockPatternActivity target, View source) {
        this.target = target;

        // The local is reused for each click target; required lookups fail at bind time when an id
        // is missing or the view has another class.
        View view;

        //------------------inject -LockPatternView-------------------
        target.id_lock_pattern_view = Utils.findRequiredViewAsType(source, R.id.id_lock_pattern_view, "field 'id_lock_pattern_view'", LockPatternView.class);

        //------------------inject -TextView-------------------
        target.id_text_lock_current_info = Utils.findRequiredViewAsType(source, R.id.id_text_lock_current_info, "field 'id_text_lock_current_info'", TextView.class);


        //------------------bind listener--------------
        view = Utils.findRequiredView(source, R.id.tv_use_account_login, "method 'btnClick'");
        // Both clickable views are kept so unbind can detach their listeners.
        viewUseAccountLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.id_text_forget_password, "method 'btnClick'");
        viewForgetPassword = view;
        // Both listeners forward the clicked view, so btnClick's switch on getId picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {

        LockPatternActivity target = this.target;
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_lock_pattern_view = null;
        target.id_text_lock_current_info = null;

        viewUseAccountLogin.setOnClickListener(null);
        viewUseAccountLogin = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;

    }
}
