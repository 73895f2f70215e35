/*
 * Butter Knife style binder that wires the discharge screen's views into the activity's fields and
 * routes the commit button to btnClick. The constructor looks up each view by id in source,
 * assigns it to the matching field, then installs a debouncing click listener on btn_commit;
 * unbind reverses all of this. The binder keeps the activity and the button so unbind can clear
 * both. It has to be constructed after the layout holding these ids has been inflated.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class LeaveHospitalHandleActivity_ViewBinding implements Unbinder {


    private LeaveHospitalHandleActivity target;
    private View viewBtnCommit;

    public LeaveHospitalHandleActivity_ViewBinding(final LeaveHospitalHandleActivity target, View source) {
        // Kept so unbind can null the same fields later; a null value afterwards marks the binding
        // as cleared.
        this.target = target;

        // The findRequired lookups below throw when an id is not in source and put the quoted
        // description in the error message, so an id removed from the layout fails at bind time
        // rather than later.
        View view;

        //------------------inject -top_view-------------------
        target.status_view = Utils.findRequiredView(source, R.id.top_view, "field 'status_view'");

        //------------------inject -病人信息-------------------
        target.tv_patientName = Utils.findRequiredViewAsType(source, R.id.tv_patientName, "field 'tv_patientName'", TextView.class);
        // findRequiredViewAsType also checks the view's class and fails if the layout element is
        // not a TextView.
        target.tv_sex_age_info = Utils.findRequiredViewAsType(source, R.id.tv_sex_age_info, "field 'tv_sex_age_info'", TextView.class);
        target.tv_countDays = Utils.findRequiredViewAsType(source, R.id.tv_countDays, "field 'tv_countDays'", TextView.class);
        target.tv_into_hospital_date = Utils.findRequiredViewAsType(source, R.id.tv_into_hospital_date, "field 'tv_into_hospital_date'", TextView.class);
        target.tv_jydjh = Utils.findRequiredViewAsType(source, R.id.tv_jydjh, "field 'tv_jydjh'", TextView.class);
        target.tv_yljgmc = Utils.findRequiredViewAsType(source, R.id.tv_yljgmc, "field 'tv_yljgmc'", TextView.class);
        target.tv_sbkh = Utils.findRequiredViewAsType(source, R.id.tv_sbkh, "field 'tv_sbkh'", TextView.class);
        target.tv_sfzh = Utils.findRequiredViewAsType(source, R.id.tv_sfzh, "field 'tv_sfzh'", TextView.class);

        target.tv_ksmc = Utils.findRequiredViewAsType(source, R.id.tv_ksmc, "field 'tv_ksmc'", TextView.class);
        target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
        target.tv_bfh = Utils.findRequiredViewAsType(source, R.id.tv_bfh, "field 'tv_bfh'", TextView.class);
        target.tv_cwh = Utils.findRequiredViewAsType(source, R.id.tv_cwh, "field 'tv_cwh'", TextView.class);
        target.tv_zyzd = Utils.findRequiredViewAsType(source, R.id.tv_zyzd, "field 'tv_zyzd'", TextView.class);
        target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);

        //------------------inject -出院信息-------------------
        target.et_leave_hospital_info = Utils.findRequiredViewAsType(source, R.id.et_leave_hospital_info, "field 'et_leave_hospital_info'", EditText.class);

        //------------------bind listener--------------
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
        // Stored so unbind can detach this listener.
        viewBtnCommit = view;
        // DebouncingOnClickListener drops repeated clicks arriving in quick succession, which
        // limits double submissions from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        LeaveHospitalHandleActivity target = this.target;
        // A second unbind call fails here because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of the released layout.
        target.status_view = null;

        target.tv_patientName = null;
        target.tv_sex_age_info = null;
        target.tv_countDays = null;
        target.tv_into_hospital_date = null;
        target.tv_jydjh = null;
        target.tv_yljgmc = null;
        target.tv_sbkh = null;
        target.tv_sfzh = null;

        target.tv_ksmc = null;
        target.tv_bq = null;
        target.tv_bfh = null;
        target.tv_cwh = null;
        target.tv_zyzd = null;
        target.tv_contacts = null;
        target.tv_phone = null;
        target.tv_address = null;

        target.et_leave_hospital_info = null;

        // The listener's closure holds target, so it is removed before the reference is dropped.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;

    }

}
