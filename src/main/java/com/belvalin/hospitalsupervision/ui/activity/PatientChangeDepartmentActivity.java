/*
 * Moves a patient to another department. The patient passed in the entity extra is shown
 * read-only, a department is picked on a separate screen, and ward, room and bed numbers are typed
 * in. The picker is launched with request code 30030, and its result sets departmentName and
 * departmentId. On commit, the department and then the three text fields are checked in that
 * order, and a toast names the first one that is empty. When all are filled, openLockPattern sends
 * the change using the patient's invalid id as the origin; on success it returns RESULT_OK and
 * closes.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import me.jessyan.autosize.internal.CustomAdapt;

public class PatientChangeDepartmentActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_jydjh)
    TextView tv_jydjh;
    @BindView(R.id.tv_yljgmc)
    TextView tv_yljgmc;
    @BindView(R.id.tv_sfzh)
    TextView tv_sfzh;
    @BindView(R.id.tv_ksmc)
    TextView tv_ksmc;
    @BindView(R.id.tv_ksmc2)
    TextView tv_ksmc2;
    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_select_depart)
    TextView tv_select_depart;
    @BindView(R.id.et_bq)
    EditText et_bq;
    @BindView(R.id.et_bfh)
    EditText et_bfh;
    @BindView(R.id.et_cwh)
    EditText et_cwh;

    private PatientEntity patientEntity;
    /**
     * Taken from the patient's getInvalidId and sent as the origin id; it stays null when no
     * entity extra was passed.
     */
    private String originId;

    /**
     * Set only from the picker's result; the commit check tests departmentName alone, and
     * departmentId is sent with whatever that same result supplied.
     */
    private String departmentName;
    private String departmentId;
    /**
     * Read from the three inputs on each commit press, overwriting earlier values.
     */
    private String ward;
    private String roomNo;
    private String bedNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_change_department;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        patientEntity = (PatientEntity) getIntent().getSerializableExtra("entity");
        if (patientEntity != null) {
            originId = patientEntity.getInvalidId();
            tv_patientName.setText(patientEntity.getName());
            // Sex code "1" shows 女 (female); any other value, including null, shows 男 (male).
            tv_sex.setText("1".equals(patientEntity.getSex()) ? "女" : "男");
            tv_jydjh.setText(patientEntity.getJydjh());
            tv_yljgmc.setText(patientEntity.getYljgmc());
            tv_sfzh.setText(patientEntity.getSfzh());
            tv_ksmc.setText(patientEntity.getKsmc());
            // Both current-department labels show the same ksmc value.
            tv_ksmc2.setText(patientEntity.getKsmc());
            tv_bq.setText(patientEntity.getBq());
            tv_cwh.setText(patientEntity.getCwh());
        }
    }

    @OnClick({R.id.tv_select_depart, R.id.btn_commit})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_depart:
                Intent intent = new Intent(context, SelectDepartMentActivity.class);
                // Request code 30030 must match the check in onActivityResult, or the picked
                // department is ignored.
                startActivityForResult(intent, 30030);
                break;
            case R.id.btn_commit:
                ward = et_bq.getText().toString();
                roomNo = et_bfh.getText().toString();
                bedNo = et_cwh.getText().toString();
                if (StringUtils.isEmpty(departmentName)) {
                    ToastUtils.show(context, "请选择科室");
                } else if (StringUtils.isEmpty(ward)) {
                    ToastUtils.show(context, "请输入病区");
                } else if (StringUtils.isEmpty(roomNo)) {
                    ToastUtils.show(context, "请输入病房号");
                } else if (StringUtils.isEmpty(bedNo)) {
                    ToastUtils.show(context, "请输入床位号");
                } else {
                    openLockPattern();
                }
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * Together with isBaseOnWidth returning false, the 640 dp design size makes AndroidAutoSize
     * scale this screen by its height.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    /**
     * 按屏幕高度进行适配
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30030 && resultCode == RESULT_OK) {
            // A cancelled picker or a null result intent leaves any earlier selection unchanged.
            if (data == null) return;
            DepartmentEntity entity = (DepartmentEntity) data.getSerializableExtra("entity");
            departmentName = entity.getDepartmentName();
            departmentId = entity.getId();
            tv_select_depart.setText(departmentName);
            // Once a department is chosen, the label switches to the login input color.
            tv_select_depart.setTextColor(getResources().getColor(R.color.login_input_color));
        }
    }

    /**
     * Submits the change with the access token, origin id, chosen department id and name, and the
     * ward, room and bed values; the observer is given a submitting message.
     */
    private void openLockPattern() {
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .changeKs(prefs.getAccessToken(),
                        originId, departmentId, departmentName, ward, roomNo, bedNo)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "提交中...") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(PatientChangeDepartmentActivity.this.context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(PatientChangeDepartmentActivity.this.context, "操作成功");
                        // RESULT_OK reaches the launching activity's onActivityResult and marks
                        // the change as accepted.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
