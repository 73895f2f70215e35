/*
 * Connects LoginActivity's layout to its fields and click handler. The constructor looks up each
 * view by id, assigns the eight view fields, and gives seven views a debounced click listener that
 * forwards to btnClick. unbind reverses this: it nulls the fields, removes the listeners and drops
 * its own references, and it may run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; the null value then marks the binding as already cleared.
     */
    private LoginActivity target;

    /**
     * The view fields hold the click targets so unbind can remove their listeners; three of them
     * are also stored on the activity.
     */
    private View nextStepView;

    private View loginView;

    private View selectHospitalView;

    private View backView;

    private View messageValidateView;

    private View faceValidateView;

    private View forgetPwdView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout, and the quoted
        // description names the field in the error message.
        target.id_login_first_step = Utils.findRequiredViewAsType(source, R.id.id_login_first_step, "field 'id_login_first_step'", ViewGroup.class);
        target.id_login_second_step = Utils.findRequiredViewAsType(source, R.id.id_login_second_step, "field 'id_login_second_step'", ViewGroup.class);
        target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
        // Views that are both a field and a click target are looked up once, cast for the field,
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.btn_nextStep, "field 'btn_nextStep' and method 'btnClick'");
        target.btn_nextStep = Utils.castView(view, R.id.btn_nextStep, "field 'btn_nextStep'", Button.class);
        nextStepView = view;
        // DebouncingOnClickListener ignores further clicks until the current click has finished
        // posting, which prevents repeated taps from starting the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btnClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_hospital, "field 'tv_select_hospital' and method 'btnClick'");
        target.tv_select_hospital = Utils.castView(view, R.id.tv_select_hospital, "field 'tv_select_hospital'", TextView.class);
        selectHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The back, SMS-code, face and forgotten-password views are click targets only, so no
        // activity field is set.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'btnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_message_validate, "method 'btnClick'");
        messageValidateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_face_validate, "method 'btnClick'");
        faceValidateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'btnClick'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the view hierarchy.
        target.id_login_first_step = null;
        target.id_login_second_step = null;
        target.et_cellphone = null;
        target.et_pwd = null;
        target.tv_cellphone = null;
        target.btn_nextStep = null;
        target.btn_login = null;
        target.tv_select_hospital = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        selectHospitalView.setOnClickListener(null);
        selectHospitalView = null;
        backView.setOnClickListener(null);
        backView = null;
        messageValidateView.setOnClickListener(null);
        messageValidateView = null;
        faceValidateView.setOnClickListener(null);
        faceValidateView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
    }
}
