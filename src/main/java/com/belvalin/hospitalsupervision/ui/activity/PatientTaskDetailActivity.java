/*
 * Shows the details of one patient task, passed in the intent extra "entity" as a serialized
 * PatientEntity. initViews reads the extra, and bindPatient copies its fields into the text views.
 * Along the way it adds unit suffixes, splits the start and end times into a date and a time of
 * day, and maps the status code to a label and a colour.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.utils.DateUtils;

//任务详情
public class PatientTaskDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_task_clock_date)
    TextView tv_task_clock_date;
    @BindView(R.id.tv_clock_person)
    TextView tv_clock_person;
    @BindView(R.id.tv_task_status)
    TextView tv_status;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_time_interval)
    TextView tv_time_interval;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * Set only from the intent; the extra must be present, because bindPatient dereferences it
     * without a check.
     */
    private PatientEntity patient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_task_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");
        bindPatient(patient);
    }

    private void bindPatient(PatientEntity patient) {
        tv_patientName.setText(patient.getName());
        // Sex "1" is shown as female and any other value, null included, as male; the age follows
        // after three spaces with the years suffix.
        tv_sex_age_info.setText(("1".equals(patient.getSex()) ? "女" : "男") + "   " + patient.getAge() + "岁");
        // Day count, bed-room number and age each get a fixed suffix appended to the raw value, so
        // a null value shows as the text null followed by the suffix.
        tv_countDays.setText(patient.getCountDays() + "天");
        tv_into_hospital_date.setText(patient.getRysj());
        tv_ksmc.setText(patient.getKsmc());
        tv_bq.setText(patient.getBq());
        tv_cwh.setText(patient.getCwh());
        tv_bf.setText(patient.getBfh() + "号");
        tv_remark_content.setText(patient.getRemark());
        // Start and end are each formatted twice through DateUtils, once as yyyy/MM/dd and once as
        // HH:mm, to fill separate date and time views.
        tv_start_date.setText(DateUtils.formatDateTime(patient.getStartTime(),"yyyy/MM/dd"));
        tv_end_date.setText(DateUtils.formatDateTime(patient.getEndTime(),"yyyy/MM/dd"));
        tv_start_time.setText(DateUtils.formatDateTime(patient.getStartTime(),"HH:mm"));
        tv_end_time.setText(DateUtils.formatDateTime(patient.getEndTime(),"HH:mm"));
        tv_time_interval.setText(patient.getTimeInterval());
        tv_taskNum.setText(patient.getTaskNum());
        tv_task_clock_date.setText(patient.getTaskTime());
        tv_clock_person.setText(patient.getDkr());
        // Statuses 1 and 2 use title_bar_color and all others use task_status_color; any code
        // outside 1 to 5, null included, falls through to the last branch.
        if ("1".equals(patient.getStatus())) {//1-进行中；2-已完成；3-超时未完成；4-已申报；5-打卡异常；其他-已举报
            tv_status.setText("进行中");
            tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        } else if ("2".equals(patient.getStatus())) {
            tv_status.setText("已完成");
            tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        } else if ("3".equals(patient.getStatus())) {
            tv_status.setText("超时未完成");
            tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else if ("4".equals(patient.getStatus())) {
            tv_status.setText("已申报");
            tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else if ("5".equals(patient.getStatus())) {
            tv_status.setText("打卡异常");
            tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else {
            tv_status.setText("已举报");
            tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }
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
}
