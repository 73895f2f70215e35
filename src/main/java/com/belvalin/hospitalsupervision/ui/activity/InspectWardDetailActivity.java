/*
 * Fetches one task's details by taskId from the intent and shows the patient and task information.
 * initViews reads the extras, hides the patient panel and starts loadPatientInfo. On success the
 * panel becomes visible and bindPatientInfo fills every field, including a status text chosen from
 * the status code; on failure only a toast is shown and the panel stays hidden.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

/**
 * 用于展示患者及任务信息的界面
 */
public class InspectWardDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_remark)
    TextView tv_remark;//备注

    @BindView(R.id.lv_patient_info)
    LinearLayout lv_patient_info;//患者的详细信息

    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.tv_sex_age_info)
    TextView tv_sex_age_info;
    @BindView(R.id.tv_countDays)
    TextView tv_countDays;
    @BindView(R.id.tv_into_hospital_date)
    TextView tv_into_hospital_date;
    @BindView(R.id.tv_ksmc)
    TextView tv_ksmc;
    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_bf)
    TextView tv_bf;
    @BindView(R.id.tv_remark_content)
    TextView tv_remark_content;
    @BindView(R.id.tv_taskNum)
    TextView tv_taskNum;
    @BindView(R.id.tv_task_actual_effect)
    TextView tv_task_actual_effect;
    @BindView(R.id.tv_task_clock_date)
    TextView tv_task_clock_date;
    @BindView(R.id.tv_clock_person)
    TextView tv_clock_person;
    @BindView(R.id.tv_task_status)
    TextView tv_status;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;//身份证号
    @BindView(R.id.tv_zyh)
    TextView tv_zyh;//住院号


    private String taskId;
    /**
     * Only used in initViews to pick the title; it defaults to 0 when the extra is missing.
     */
    int fromType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_ward_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fromType = getIntent().getIntExtra("fromType", 0);
        taskId = getIntent().getStringExtra("taskId");
        // Hidden until the request succeeds, so the user never sees the panel half-filled or
        // empty.
        lv_patient_info.setVisibility(View.GONE);

        // Both 1 and 2 set the same title; any other value leaves whatever title the layout
        // provides.
        if (fromType == 1) {
            title.setTitle("抽检详情");
        } else if (fromType == 2) {
            title.setTitle("抽检详情");
        }
        loadPatientInfo(taskId);
    }

    /**
     * Requests the task details with the stored access token, bound to the activity lifecycle so
     * the callback is not delivered after the activity is destroyed.
     */
    private void loadPatientInfo(String taskId) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .taskDetails(prefs.getAccessToken(), taskId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<PatientEntity>(this, "") {
                    @Override
                    public void onSuccess(PatientEntity patientEntity) {
                        lv_patient_info.setVisibility(View.VISIBLE);
                        bindPatientInfo(patientEntity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable ex) {
                        ToastUtils.show(context, ex.getErrorMsg());
                    }

                });
    }

    /**
     * Copies each entity field into its view, composing a few of them. A sex of "1" maps to one
     * label and any other value to the other. The stay length gets a day suffix, the bed value a
     * number suffix, and the effective period becomes "start - end", so "08:00" and "09:00" show
     * as "08:00 - 09:00".
     */
    private void bindPatientInfo(final PatientEntity patientEntity) {
        tv_patientName.setText(patientEntity.getName());
        tv_sex_age_info.setText(("1".equals(patientEntity.getSex()) ? "女" : "男") + "   "
                + patientEntity.getAge() + "岁");
        tv_countDays.setText(patientEntity.getCountDays() + "天");
        tv_into_hospital_date.setText(patientEntity.getRysj());
        tv_ksmc.setText(patientEntity.getKsmc());
        tv_bq.setText(patientEntity.getBq());
        tv_cwh.setText(patientEntity.getCwh());
        tv_bf.setText(patientEntity.getBfh() + "号");

        tv_remark_content.setText(patientEntity.getRemark());//备注

        tv_taskNum.setText(patientEntity.getTaskNum());
        tv_task_actual_effect.setText(patientEntity.getStartTime() + " - " + patientEntity.getEndTime());
        tv_task_clock_date.setText(patientEntity.getTaskTime());
        tv_clock_person.setText(patientEntity.getDkr());
        tv_idcard.setText(patientEntity.getSfzh());
        tv_zyh.setText(patientEntity.getJydjh());

        // Status codes "1" to "7" each map to a label; any other code leaves the status view with
        // its layout text.
        if ("1".equals(patientEntity.getStatus())) {
            tv_status.setText("待打卡");
        } else if ("2".equals(patientEntity.getStatus())) {
            tv_status.setText("已完成");
            // Only the completed status ("2") changes the text colour, using the title-bar colour.
            tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        } else if ("3".equals(patientEntity.getStatus())) {
            tv_status.setText("超时未完成打卡");
        } else if ("4".equals(patientEntity.getStatus())) {
            tv_status.setText("已申报");
        } else if ("5".equals(patientEntity.getStatus())) {
            tv_status.setText("打卡异常");
        } else if ("6".equals(patientEntity.getStatus())) {
            tv_status.setText("已委托");
        } else if ("7".equals(patientEntity.getStatus())) {
            tv_status.setText("已举报");
        }
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view).init();
    }
}
