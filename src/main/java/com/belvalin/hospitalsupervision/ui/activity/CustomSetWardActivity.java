/*
 * Shows a form with hospital, department and ward fields, adjusted to the user role. Role "2" gets
 * a locked, prefilled hospital name and no ward row. Role "3" gets no hospital row and a locked,
 * prefilled department name. Any other role sees every row, with nothing prefilled.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

public class CustomSetWardActivity extends BaseActivity {
    private String branchType;
    @BindView(R.id.title)
    AccountTitleView title;
    @BindView(R.id.lv_hosptial)
    LinearLayout lv_hosptial;
    @BindView(R.id.lv_department_info)
    LinearLayout lv_department_info;
    @BindView(R.id.lv_ward_info)
    LinearLayout lv_ward_info;
    @BindView(R.id.et_hospitalName)
    EditText et_hospitalName;
    @BindView(R.id.et_departName)
    EditText et_departName;
    @BindView(R.id.et_icu)
    EditText et_icu;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_set_ward;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Despite its name, this holds the user role.
        branchType = prefs.getUserRole();
        if("2".equals(branchType)){
            et_hospitalName.setText(prefs.getHospitalName());
            et_hospitalName.setEnabled(false);
            // The divider next to the ward row is hidden with it, so no stray line remains.
            lv_ward_info.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        }else if("3".equals(branchType)){
            lv_hosptial.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
            et_departName.setText(prefs.getDepartmentName());
            et_departName.setEnabled(false);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Offsets the title view so it sits below the status bar.
        ImmersionBar.with(this).titleBar(title).init();
    }
}
