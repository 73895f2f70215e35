/*
 * Binds AddMemberActivity's views in ButterKnife style: each field is looked up by id, and
 * findRequiredView fails if a view is missing. The avatar, identity, department and save views all
 * route debounced clicks to the one btnClick method, which switches on the view id. unbind nulls
 * the target's fields, detaches each listener, and may only be called once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AddMemberActivity_ViewBinding implements Unbinder{

    /**
     * Cleared by unbind; null marks the binding as released.
     */
    private AddMemberActivity target;
    /**
     * The clickable views are kept so unbind can remove their listeners after the target fields
     * are nulled.
     */
    private View identityView;
    private View departView;
    private View headView;
    private View saveView;

    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        this.target = target;

                        // Views that are both fields and click targets are found once, cast to
                        // their field type, remembered for unbind, and given a listener.
                        View viewHead = Utils.findRequiredView(source, R.id.img_member_head, "field 'img_member_head' and method 'btnClick'");
                target.img_member_head = Utils.castView(viewHead, R.id.img_member_head, "field 'img_member_head'", ImageView.class);
                headView = viewHead;
                // DebouncingOnClickListener drops clicks that arrive in quick succession, so a
                // double tap cannot, for example, run the save twice.
                viewHead.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.btnClick(clickedView);
                    }
                });
                        target.et_realName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'et_realName'", EditText.class);
                        // et_identity and et_depart are EditTexts used as click targets; their
                        // taps open the identity dialog and the department picker.
                        View viewIdentity = Utils.findRequiredView(source, R.id.et_identity, "field 'et_identity' and method 'btnClick'");
                target.et_identity = Utils.castView(viewIdentity, R.id.et_identity, "field 'et_identity'", EditText.class);
                identityView = viewIdentity;
                viewIdentity.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.btnClick(clickedView);
                    }
                });
                        target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
                        View viewDepart = Utils.findRequiredView(source, R.id.et_depart, "field 'et_depart' and method 'btnClick'");
                target.et_depart = Utils.castView(viewDepart, R.id.et_depart, "field 'et_depart'", EditText.class);
                departView = viewDepart;
                viewDepart.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.btnClick(clickedView);
                    }
                });
                        target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
                target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
                target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
                target.tv_provice_city = Utils.findRequiredViewAsType(source, R.id.tv_provice_city, "field 'tv_provice_city'", TextView.class);
                target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
                target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);

        // The save button has no field, only a click binding, so it is kept just in saveView.
        saveView = Utils.findRequiredView(source, R.id.btn_save, "method 'btnClick'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddMemberActivity target = this.target;
        // Calling unbind twice throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.img_member_head = null;
                target.et_realName = null;
                target.et_identity = null;
                target.et_idcard = null;
                target.et_depart = null;
                target.et_cellphone = null;
                target.et_phone = null;
                target.et_email = null;
                target.tv_provice_city = null;
                target.tv_area = null;
                target.tv_hospitalName = null;

        // Listeners are removed so the views no longer reference this binding or the activity.
        headView.setOnClickListener(null);
        headView = null;
        identityView.setOnClickListener(null);
        identityView = null;
        departView.setOnClickListener(null);
        departView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
