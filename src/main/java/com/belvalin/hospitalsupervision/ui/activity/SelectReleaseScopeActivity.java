/*
 * Edits a release scope made of area, hospital and department, stored in one ReleaseScopeEntity.
 * That entity is taken from the caller's "entity" extra, or built with defaults that depend on the
 * stored user role and cache_branch. Tapping a label opens SelectReleaseScopeNextActivity with the
 * level as selectType and the current entity, under request 30021. The returned entity replaces
 * the held one, and a change at a higher level resets the labels below it. Commit hands the
 * current entity back with RESULT_OK.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ReleaseScopeEntity;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

/**
 * desc   : 选择下发范围
 */
public class SelectReleaseScopeActivity extends BaseActivity {

    @BindView(R.id.lv_area_hospital_select)
    LinearLayout lv_area_hospital_select;
    @BindView(R.id.tv_select_area)
    TextView tv_select_area;
    @BindView(R.id.tv_select_hospital)
    TextView tv_select_hospital;
    @BindView(R.id.tv_select_department)
    TextView tv_select_department;


    /**
     * The single selection being edited. It is replaced as a whole by each result and is what
     * commit returns.
     */
    private ReleaseScopeEntity scopeEntity;
    /**
     * Set from the starting entity in initViews, so an area result counts as a change only when it
     * differs from the area already held, and only then resets the hospital and department labels.
     */
    private String lastAreaName = "";
    /**
     * Plays the same role for hospitals: only a changed hospital name resets the department label.
     */
    private String lastHospitalName = "";

    /**
     * Both role values are compared as strings ("0" or "1") to choose defaults and block some
     * choices.
     */
    private String roleType;
    private String cache_branch;
    private final String AREA_CODE = "";
    private final String ALL_HOSPITAL = "全部医院";
    private final String ALL_DEPARTMENT = "全部科室";


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_release_scope;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        roleType = prefs.getUserRole();
        // A scope passed in by the caller is kept as is. Defaults below are built only when none
        // was given.
        scopeEntity = (ReleaseScopeEntity) getIntent().getSerializableExtra("entity");
        cache_branch = prefs.getSecureString("cache_branch");
        if (scopeEntity == null) {
            scopeEntity = new ReleaseScopeEntity();
            // For role "1", area and hospital come from the stored profile, and the area/hospital
            // row is hidden below.
            if ("1".equals(roleType)) {
                scopeEntity.setSelectAreaName(prefs.getBranchName());
                scopeEntity.setSelectHospitalName(prefs.getHospitalName());
            } else if ("0".equals(roleType) && "1".equals(cache_branch)) {
                scopeEntity.setSelectAreaName(prefs.getBranchName());
                scopeEntity.setSelectAreaId(prefs.getSecureString("cache_branchCode"));
                scopeEntity.setSelectHospitalName(ALL_HOSPITAL);
            } else {
                scopeEntity.setSelectAreaName("全部区");
                scopeEntity.setSelectHospitalName(ALL_HOSPITAL);
            }
            scopeEntity.setSelectDepartmentName(ALL_DEPARTMENT);
            // New defaults point every level at position 0.
            scopeEntity.setSelectAreaPosition(0);
            scopeEntity.setSelectHospitalPotion(0);
            scopeEntity.setSelectDepartmentPosition(0);
        }
        if ("1".equals(roleType)) {
            lv_area_hospital_select.setVisibility(View.GONE);
        }
        tv_select_area.setText(scopeEntity.getSelectAreaName());
        tv_select_hospital.setText(scopeEntity.getSelectHospitalName());
        tv_select_department.setText(scopeEntity.getSelectDepartmentName());
        // A null name becomes "" so that the equals calls in onActivityResult have a non-null
        // receiver.
        lastAreaName = scopeEntity.getSelectAreaName() == null ? "" : scopeEntity.getSelectAreaName();
        lastHospitalName = scopeEntity.getSelectHospitalName() == null ? "" : scopeEntity.getSelectHospitalName();

    }


    /**
     * 选择分类
     */
    private int selectType;

    @OnClick({R.id.tv_select_area, R.id.tv_select_hospital, R.id.tv_select_department})
    public void btnClick(View view) {
        Intent intent = new Intent(this, SelectReleaseScopeNextActivity.class);
        // Each bound label id maps to a level: 0 for area, 1 for hospital, 2 for department. The
        // choice is kept in selectType for onActivityResult.
        switch (view.getId()) {
            case R.id.tv_select_area:
                selectType = 0;
                break;
            case R.id.tv_select_hospital:
                selectType = 1;
                break;
            case R.id.tv_select_department:
                selectType = 2;
                break;
        }
        // The department cannot be picked while the entity's hospital is still the all-hospitals
        // value. A toast is shown and nothing is launched.
        if (selectType == 2 && ALL_HOSPITAL.equals(scopeEntity.getSelectHospitalName())) {
            ToastUtils.show(context, "请先选择医院");
            return;
        } else if (selectType == 0 && "0".equals(roleType) && "1".equals(cache_branch)) {
            return;
        }
        intent.putExtra("selectType", selectType);
        intent.putExtra("entity", scopeEntity);
        // The request code 30021 must match the check in onActivityResult.
        startActivityForResult(intent, 30021);
    }

    @OnClick(R.id.btn_commit)
    public void btn_commit(View view) {
        // Commit returns the entity even when nothing has changed.
        Intent intent = new Intent();
        intent.putExtra("entity", scopeEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the entity and labels untouched.
        if (requestCode == 30021 && resultCode == RESULT_OK) {
            scopeEntity = (ReleaseScopeEntity) data.getSerializableExtra("entity");
            if (scopeEntity == null) {
                return;
            }
            if (selectType == 0) {
                // The reset only changes the label text, not the entity fields. For example,
                // lastAreaName "A" and a returned "B" show the all-hospitals and all-departments
                // labels, while a returned "A" leaves them as they were.
                if (!lastAreaName.equals(scopeEntity.getSelectAreaName())) {
                    tv_select_hospital.setText(ALL_HOSPITAL);
                    tv_select_department.setText(ALL_DEPARTMENT);
                }
                lastAreaName = scopeEntity.getSelectAreaName();
                tv_select_area.setText(lastAreaName);
            } else if (selectType == 1) {
                // A new hospital shows the all-departments label. An unchanged one keeps the
                // current department label.
                if (!lastHospitalName.equals(scopeEntity.getSelectHospitalName())) {
                    tv_select_department.setText(ALL_DEPARTMENT);
                }
                lastHospitalName = scopeEntity.getSelectHospitalName();
                tv_select_hospital.setText(lastHospitalName);
            } else {
                // Department is the lowest level, so nothing below it needs resetting.
                tv_select_department.setText(scopeEntity.getSelectDepartmentName());
            }
        }
    }
}
