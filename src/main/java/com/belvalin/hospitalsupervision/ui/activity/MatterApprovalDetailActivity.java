/*
 * Shows one patient task passed in the launching intent and lets the user approve or reject it.
 * initViews reads the "type" flag and the serialized PatientEntity, and bindPatient fills every
 * view from that entity. bindPatient also stores taskId, which submitApproval later sends, so
 * binding must happen before any button click. A pass or reject click posts the task id and a flag
 * to the approval endpoint. On success the screen returns RESULT_OK and closes; on failure it
 * shows the server message and stays open.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

public class MatterApprovalDetailActivity extends BaseActivity {


    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.tv_task_status)
    TextView tv_status;
    @BindView(R.id.tv_taskNum)
    TextView tv_taskNum;
    @BindView(R.id.tv_task_actual_effect)
    TextView tv_task_actual_effect;
    @BindView(R.id.tv_remark_content)
    TextView tv_remark_content;
    @BindView(R.id.tv_bf)
    TextView tv_bf;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_ksmc)
    TextView tv_ksmc;
    @BindView(R.id.tv_into_hospital_date)
    TextView tv_into_hospital_date;
    @BindView(R.id.tv_countDays)
    TextView tv_countDays;
    @BindView(R.id.tv_sex_age_info)
    TextView tv_sex_age_info;
    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.lv_control)
    LinearLayout lv_control;
    @BindView(R.id.lv_photo)
    LinearLayout lv_photo;

    /**
     * Read from the "type" extra with default 0, so a caller that omits it gets the approve/reject
     * controls.
     */
    private int type;
    /**
     * Copied from the entity in bindPatient and used as the task key in every approval request.
     */
    private String taskId;
    private PatientEntity patient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_matter_approval_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",0);
        // The entity arrives as a Serializable extra under "entity" and is bound immediately;
        // nothing is fetched from the network for display.
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");
        bindPatient(patient);
    }

    private void bindPatient(PatientEntity entity) {
        taskId = entity.getTaskId();
        // Only type 0 makes the control row visible; any other type leaves it as the layout
        // declared it.
        if(type == 0){
            lv_control.setVisibility(View.VISIBLE);
        }
        // With a photo the image is loaded circle-cropped; with an empty value the whole photo row
        // is hidden instead.
        if(StringUtils.isNotEmpty(entity.getExcepPhoto())){
            RequestOptions options = new RequestOptions();
            options.circleCrop();
            // The stored photo value is a relative name appended to the exception_photo_url setting.
            Glide.with(context).load(getString(R.string.exception_photo_url)+entity.getExcepPhoto()).apply(options).into(img_photo);
        }else{
            lv_photo.setVisibility(View.GONE);
        }
        tv_patientName.setText(entity.getName());
        // Sex "1" shows 女 and any other value, null included, shows 男; e.g. sex "1" with age 45
        // gives "女   45岁".
        tv_sex_age_info.setText(("1".equals(entity.getSex())?"女":"男")+"   "+entity.getAge()+"岁");
        // Day count and bed number get unit suffixes, e.g. 12 days gives "12天" and bed 8 gives
        // "8号".
        tv_countDays.setText(entity.getCountDays()+"天");
        tv_into_hospital_date.setText(entity.getRysj());
        tv_ksmc.setText(entity.getKsmc());
        tv_bq.setText(entity.getBq());
        tv_cwh.setText(entity.getCwh());
        tv_bf.setText(entity.getBfh()+"号");
        tv_remark_content.setText(entity.getRemark());
        tv_taskNum.setText(entity.getTaskNum());
        // Effective period is shown as "start - end" from the two time strings.
        tv_task_actual_effect.setText(entity.getStartTime()+" - "+entity.getEndTime());
        // Status codes 1–6 map to fixed labels; only "2" also recolors the text, and any other
        // code leaves the label as the layout set it.
        if("2".equals(entity.getStatus())){
            tv_status.setText("已完成");
            tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        }else if("1".equals(entity.getStatus())){
            tv_status.setText("待打卡");
        }else if("3".equals(entity.getStatus())){
            tv_status.setText("超时未完成打卡");
        }else if("4".equals(entity.getStatus())){
            tv_status.setText("已申报");
        }else if("5".equals(entity.getStatus())){
            tv_status.setText("打卡异常");
        }else if("6".equals(entity.getStatus())){
            tv_status.setText("已委托");
        }
    }

    /**
     * Both buttons share this handler and differ only by the flag passed on.
     */
    @OnClick(value = { R.id.btn_pass,R.id.btn_reject})
    public void btnClick(View v){
        switch (v.getId()){
            case R.id.btn_pass:
                // Flag "1" means pass and flag "2" means reject in the approval request.
                submitApproval("1");
                break;
            case R.id.btn_reject:
                submitApproval("2");
                break;
        }
    }

    /**
     * 处理申请
     */
    private void submitApproval(String flag){
        // The request carries the stored access token, and compose ties the subscription to this
        // activity's lifecycle through RxLifecycleHelper.
        RetrofitManager.getInstance().createService(HospitalApi.class).approvalSubmit(prefs.getAccessToken(),taskId,flag)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this,"处理中...") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // On failure the screen stays open, so the user can press a button again.
                        ToastUtils.show(MatterApprovalDetailActivity.this.context,e.getErrorMsg());
                    }
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(MatterApprovalDetailActivity.this.context,"处理成功");
                        // RESULT_OK goes to any caller that started this screen for a result, and
                        // finish closes the screen after one successful action.
                        MatterApprovalDetailActivity.this.setResult(RESULT_OK);
                        MatterApprovalDetailActivity.this.finish();
                    }
                });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The status bar spacing is applied to the view with id top_view.
        ImmersionBar.with(MatterApprovalDetailActivity.this).statusBarView(R.id.top_view).init();
    }
}
