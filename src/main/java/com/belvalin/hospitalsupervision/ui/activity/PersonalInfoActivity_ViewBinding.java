/*
 * Connects PersonalInfoActivity's annotated fields to views found in the given source view, and
 * routes clicks on lv_update_user_head to btnClick. unbind later clears the fields and the
 * listener.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;
    private View viewUpdateUserHead;

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id in source and casts it to the field's type. The quoted text
        // names the field in the exception thrown when the view is missing.
        target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
        target.tv_user_realName = Utils.findRequiredViewAsType(source, R.id.tv_user_realName, "field 'tv_user_realName'", TextView.class);
        target.tv_organization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tv_organization'", TextView.class);
        target.tv_provice = Utils.findRequiredViewAsType(source, R.id.tv_provice, "field 'tv_provice'", TextView.class);
        target.tv_city_area = Utils.findRequiredViewAsType(source, R.id.tv_city_area, "field 'tv_city_area'", TextView.class);
        target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        // The clicked view is kept in a field so unbind can remove its listener.
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it.
        view = Utils.findRequiredView(source, R.id.lv_update_user_head, "method 'btnClick'");
        viewUpdateUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind throws instead of running twice. The views
        // and the listener are then released so nothing here keeps the activity reachable.
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_user_head = null;
        target.tv_user_realName = null;
        target.tv_organization = null;
        target.tv_provice = null;
        target.tv_city_area = null;
        target.tv_cellphone = null;
        target.tv_phone = null;
        target.tv_email = null;

        viewUpdateUserHead.setOnClickListener(null);
        viewUpdateUserHead = null;
    }
}
