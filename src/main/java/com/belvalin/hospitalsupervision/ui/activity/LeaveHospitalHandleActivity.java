/*
 * Shows one patient's details, passed in as the Serializable "entity" extra, and submits free-text
 * discharge information for that patient. initViews copies the patient into the text views and
 * caches its id in patientId. The commit button reads the edit text and calls dischargeMenu with
 * the access token, that id and the text. On success the screen reports RESULT_OK to its caller
 * and closes; on failure it only shows the error message and keeps the input for another try.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

public class LeaveHospitalHandleActivity extends BaseActivity {

    @BindView(R.id.top_view)
    View status_view;

    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.tv_sex_age_info)
    TextView tv_sex_age_info;
    @BindView(R.id.tv_countDays)
    TextView tv_countDays;
    @BindView(R.id.tv_into_hospital_date)
    TextView tv_into_hospital_date;
    @BindView(R.id.tv_jydjh)
    TextView tv_jydjh;
    @BindView(R.id.tv_yljgmc)
    TextView tv_yljgmc;
    @BindView(R.id.tv_sbkh)
    TextView tv_sbkh;
    @BindView(R.id.tv_sfzh)
    TextView tv_sfzh;
    @BindView(R.id.tv_ksmc)
    TextView tv_ksmc;
    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_bfh)
    TextView tv_bfh;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_zyzd)
    TextView tv_zyzd;

    @BindView(R.id.tv_contacts)
    TextView tv_contacts;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.et_leave_hospital_info)
    EditText et_leave_hospital_info;

    /**
     * Assigned only in showPatientInfo; it stays null when no patient extra was supplied and is
     * then sent as null.
     */
    private String patientId;
    private String inputInfo;

    private PatientEntity patient;

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Uses the top_view element in the layout as the status bar placeholder.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_hospital_handle;

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        patient = (PatientEntity) getIntent().getSerializableExtra("entity");

        showPatientInfo();

    }

    @OnClick({R.id.btn_commit})
    public void btnClick(View view) {
        // No length or emptiness check happens here, so an empty field submits an empty string.
        inputInfo = et_leave_hospital_info.getText().toString();
        submitLeaveHospital(inputInfo);
    }

    private void submitLeaveHospital(String inputInfo) {

        // patientId and inputInfo are taken as they stand at the moment of the click; the outcome
        // arrives in the anonymous ResultObserver below.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .dischargeMenu(prefs.getAccessToken(), patientId, inputInfo)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver<BaseResponse>(this, "处理中...") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(context, "办理出院成功");
                        // -1 equals Activity.RESULT_OK, so the caller's onActivityResult can tell
                        // a completed discharge from a plain Back.
                        setResult(-1);
                        finish();
                    }
                });
    }


    private void showPatientInfo() {
        // A missing extra leaves every field at its layout default and patientId null.
        if (patient == null) return;

        patientId = patient.getId();
        tv_patientName.setText(patient.getName());
        // Three spaces separate the two values, e.g. sex "F" and age 45 give "F   45".
        tv_sex_age_info.setText(patient.getSex() + "   " + patient.getAge());
        // The count gets the 天 suffix, e.g. 12 shows as "12天".
        tv_countDays.setText(patient.getCountDays() + "天");
        tv_into_hospital_date.setText(patient.getRysj());
        tv_jydjh.setText(patient.getJydjh());
        tv_yljgmc.setText(patient.getYljgmc());
        tv_sbkh.setText(patient.getSbkh());
        tv_sfzh.setText(patient.getSfzh());

        tv_ksmc.setText(patient.getKsmc());
        tv_bq.setText(patient.getBq());
        tv_bfh.setText(patient.getBfh());
        tv_cwh.setText(patient.getCwh());
        tv_zyzd.setText(patient.getZyzd());
        tv_contacts.setText(patient.getContacts());
        tv_phone.setText(patient.getPhone());
        tv_address.setText(patient.getAddress());

    }
}
