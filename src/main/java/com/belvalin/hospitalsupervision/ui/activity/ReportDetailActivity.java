/*
 * Shows one report's patient details. initViews reads the report id and an optional NewsEntity
 * from the intent, hides the patient block, requests the report, and marks the entity's message as
 * read when one was passed. A successful query reveals the block, and showPatientInfo fills the
 * text views and loads the photo with Glide, keeping its URL in excepPhotoUrl. Tapping the photo
 * opens PreviewImageActivity with that URL wrapped in an LFile, but only once a non-empty URL has
 * arrived. Marking as read posts BusEvent 10016 on success and ignores failure.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

/**
 * 消息详情界面
 */

public class ReportDetailActivity extends BaseActivity {
    /**
     * Taken from the "id" extra and sent as the key of the report query.
     */
    private String reportId;

    /**
     * Written only by showPatientInfo, so it stays null until the query succeeds and a tap on the
     * photo before then does nothing.
     */
    private String excepPhotoUrl;
    @BindView(R.id.lv_patient_info)
    LinearLayout lv_patient_info;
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

    @BindView(R.id.tv_medicalNo)
    TextView tv_medicalNo;

    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_bf)
    TextView tv_bf;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_remark_content)
    TextView tv_remark_content;
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_computer_num)
    TextView tv_computer_num;

    @BindView(R.id.img_report_photo)
    ImageView img_report_photo;

    private void showPatientInfo(PatientEntity entity) {
        excepPhotoUrl = entity.getExcepPhoto();

        tv_patientName.setText(entity.getName());
        // A sex value of "1" shows 女 and any other value, including null, shows 男; e.g. sex "1"
        // and age 35 give "女   35岁".
        tv_sex_age_info.setText(("1".equals(entity.getSex()) ? "女" : "男") + "   " + entity.getAge() + "岁");
        tv_countDays.setText(entity.getCountDays() + "天");
        tv_into_hospital_date.setText(entity.getRysj());
        tv_ksmc.setText(entity.getKsmc());
        tv_bq.setText(entity.getBq());
        tv_cwh.setText(entity.getCwh());
        tv_bf.setText(entity.getBfh());
        tv_remark_content.setText(entity.getRemark());
        tv_hospitalName.setText(entity.getYljgmc());
        tv_idcard.setText(entity.getSfzh());
        tv_computer_num.setText(entity.getJydjh());
        tv_medicalNo.setText(entity.getSbkh());
        Glide.with(this).load(excepPhotoUrl).into(img_report_photo);
    }

    /**
     * 标记已读
     */
    private void markAsRead(String messageId) {
        // The access token and message id go to updateReadFlag; the outcome is not shown to the
        // user.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .updateReadFlag(prefs.getAccessToken(), messageId)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new ResultObserver(this) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // A null response posts nothing, so subscribers only hear of a completed
                        // update.
                        if (baseResponse == null) {
                            return;
                        }
                        RxBus.getInstance().post(new BusEvent(10016));
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Read from the "news_entity" extra and used only to get the message id to mark as read.
     */
    private NewsEntity newsEntity;

    private void openLockPattern() {
        // Despite its name, this fetches the report through queryReportList with the token and
        // reportId. DataObserver hands over the parsed PatientEntity. On failure the server
        // message is shown as a toast and the patient block stays hidden.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryReportList(prefs.getAccessToken(), reportId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<PatientEntity>(this, "") {
                    @Override
                    public void onSuccess(PatientEntity patientEntity) {
                        lv_patient_info.setVisibility(View.VISIBLE);
                        showPatientInfo(patientEntity);
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        ToastUtils.show(ReportDetailActivity.this.context, responeThrowable.getErrorMsg());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        reportId = getIntent().getStringExtra("id");
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news_entity");

        // The block stays hidden until data arrives, so empty labels are never shown.
        lv_patient_info.setVisibility(View.GONE);

        // The report query and the read-flag update start together and are independent; neither
        // waits for the other.
        openLockPattern();
        //标记已读
        if (newsEntity != null) {
            markAsRead(newsEntity.getId());
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // top_view is used as the status bar placeholder view for the immersive bar.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    @OnClick({R.id.img_report_photo})
    public void btnClick(View view) {
        // The preview opens only when a photo URL has been loaded; the URL is passed inside an
        // LFile under the "file" extra.
        if (StringUtils.isNotEmpty(excepPhotoUrl)) {
            LFile lFile = new LFile();
            lFile.setFile_url(excepPhotoUrl);

            Intent intent = new Intent(context, PreviewImageActivity.class);
            intent.putExtra("file", lFile);
            startActivity(intent);
        }
    }
}
