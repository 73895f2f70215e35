/*
 * Connects ForgetPasswordActivity to its layout. The constructor finds the two password fields,
 * the commit button and the two display-password icons, and stores them in the activity's fields.
 * It routes clicks on those three views, plus the back icon, to the activity's btnClick. Each
 * clicked view is also kept in a field here so unbind can detach its listener. unbind may be
 * called once, after which the activity holds no view references from this binding.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View btnCommitView;
    private View imgDisplayPwdView;
    private View imgDisplayPwdAgainView;
    private View imgBackView;

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted description names the field in that error.
        target.et_newPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'et_newPwd'", EditText.class);
        target.et_newPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_newPwdAgain, "field 'et_newPwdAgain'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        btnCommitView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled on the main thread, so a quick double tap reaches btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_display_pwd, "field 'img_display_pwd' and method 'btnClick'");
        target.img_display_pwd = Utils.castView(view, R.id.img_display_pwd, "field 'img_display_pwd'", ImageView.class);
        imgDisplayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_display_pwdAgain, "field 'img_display_pwdAgain' and method 'btnClick'");
        target.img_display_pwdAgain = Utils.castView(view, R.id.img_display_pwdAgain, "field 'img_display_pwdAgain'", ImageView.class);
        imgDisplayPwdAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The back icon is looked up only for its click; the activity has no field for it, and its
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'btnClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind call fails here instead of repeating the cleanup on an already cleared
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_newPwd = null;
        target.et_newPwdAgain = null;
        target.btn_commit = null;
        target.img_display_pwd = null;
        target.img_display_pwdAgain = null;

        // Clearing each listener drops the anonymous listener's hold on the activity, which the
        // view would otherwise keep for as long as it lives.
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        imgDisplayPwdView.setOnClickListener(null);
        imgDisplayPwdView = null;
        imgDisplayPwdAgainView.setOnClickListener(null);
        imgDisplayPwdAgainView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
