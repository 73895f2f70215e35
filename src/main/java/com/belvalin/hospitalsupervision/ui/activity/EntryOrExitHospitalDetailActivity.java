/*
 * Shows one patient's admission record, fetched by id, and lets the user open discharge handling
 * or a department-change request for that patient. initViews reads the id extra and the stored
 * access token, then loadPatientInfo queries the server. On success the result is kept in
 * patientEntity, and showPatientInfo fills the text views and chooses between the remark section
 * and the discharge bar. The button handler passes the kept entity to the next screen under a
 * request code. onActivityResult then either finishes with RESULT_OK after a completed discharge
 * or reloads the record after a completed department change.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 患者信息
 */
public class EntryOrExitHospitalDetailActivity extends BaseActivity {


    /**
     * Id from the launching intent; kept so the same record can be fetched again after a
     * department change.
     */
    private String patientId;
    /**
     * Read once in initViews; loadPatientInfo sends it with every request, so it must be set
     * before the first load.
     */
    private String token;
    /**
     * Last record returned by a successful load; null until then, and forwarded as the "entity"
     * extra to whichever child screen is opened.
     */
    private PatientEntity patientEntity;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.id_patient_info)
    ViewGroup id_patient_info;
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
    @BindView(R.id.lv_remark)
    LinearLayout lv_remark;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_bfh)
    TextView tv_bfh;

    @BindView(R.id.lv_patient_info)
    LinearLayout lv_patient_info;
    @BindView(R.id.lv_Discharge)
    LinearLayout lv_Discharge;

    private void showPatientInfo(PatientEntity patientEntity){
        tv_patientName.setText(patientEntity.getName());
        // Sex "1" shows 女 and any other value, null included, shows 男; e.g. sex "1" and age 35
        // gives "女   35岁".
        tv_sex_age_info.setText(("1".equals(patientEntity.getSex()) ? "女" : "男") + "   " + patientEntity.getAge() + "岁");
        tv_countDays.setText(patientEntity.getCountDays() + "天");

        tv_into_hospital_date.setText(patientEntity.getRysj());
        tv_jydjh.setText(patientEntity.getJydjh());
        tv_yljgmc.setText(patientEntity.getYljgmc());
        tv_sbkh.setText(patientEntity.getSbkh());
        tv_sfzh.setText(patientEntity.getSfzh());

        tv_ksmc.setText(patientEntity.getKsmc());
        tv_bq.setText(patientEntity.getBq());
        tv_bfh.setText(patientEntity.getBfh());
        tv_cwh.setText(patientEntity.getCwh());
        tv_zyzd.setText(patientEntity.getZyzd());

        tv_contacts.setText(patientEntity.getContacts());
        tv_phone.setText(patientEntity.getPhone());
        tv_address.setText(patientEntity.getAddress());

        // Status "2" shows the remark; any other value shows the discharge bar and reserves 60dp
        // of bottom padding on the info list. Neither branch hides the other section, so whatever
        // an earlier load made visible stays visible after a reload.
        if("2".equals(patientEntity.getStatus())){//显示备注内容
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(patientEntity.getRemark());
        }else{//显示离院处理按钮
            lv_Discharge.setVisibility(View.VISIBLE);
            lv_patient_info.setPadding(0, 0, 0, DensityUtils.dp2px(this, 60.0F));
        }
    }

    /**
     * 加载患者信息
     */
    private void loadPatientInfo(String id) {
        Map<String, String> map = new HashMap<>();
        // The request map carries only the id; the token goes as a separate argument.
        map.put("id", id);
        RetrofitManager.getInstance().createService(HospitalApi.class).infoBackup(token, map)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<PatientEntity>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A failure only shows the server message; a record already on screen
                        // stays as it was.
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(PatientEntity patientEntity1) {
                        // A null result leaves the views and patientEntity unchanged, so the
                        // detail section is revealed only once real data arrives.
                        if (patientEntity1 == null) return;
                        id_patient_info.setVisibility(View.VISIBLE);
                        // Stored before showPatientInfo so the buttons forward the newest record.
                        patientEntity = patientEntity1;
                        showPatientInfo(patientEntity1);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entryorexit_hospital_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        patientId = getIntent().getStringExtra("id");
        token = prefs.getAccessToken();
        // Runs after both fields are set, because the load reads token and the later reload after
        // a department change reads patientId.
        loadPatientInfo(patientId);
    }



    /**
     * Both buttons share this handler; the view id picks the target screen and its request code,
     * and any other id returns without starting anything.
     */
    @OnClick({R.id.btn_Discharge, R.id.btn_change_depart})
    public void btnClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("entity", patientEntity);
        int requestCode;
        switch (view.getId()) {
            case R.id.btn_Discharge:
                intent.setClass(this, LeaveHospitalHandleActivity.class);
                // This code and 30028 are matched in onActivityResult, so changing a value here
                // requires the same change there.
                requestCode = 30023;
                break;
            case R.id.btn_change_depart: //转科申请
                intent.setClass(this, PatientChangeDepartmentActivity.class);
                requestCode = 30028;
                break;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under one of the two request codes acts; a cancelled child screen leaves
        // this one unchanged.
        if (requestCode == 30023 && resultCode == RESULT_OK){
            // A completed discharge is passed up as RESULT_OK to the screen that opened this one,
            // and then this screen closes.
            setResult(RESULT_OK);
            finish();
        }
        //转科申请后重新加载患者信息
        if (requestCode == 30028 && resultCode == RESULT_OK){
            // Reloads with the stored id so the shown record reflects the department change.
            loadPatientInfo(patientId);
        }
    }
}
