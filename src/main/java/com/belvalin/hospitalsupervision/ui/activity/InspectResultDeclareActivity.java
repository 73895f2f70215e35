/*
 * Shows the patient passed in the launching intent and lets the user file an exception declaration
 * or a report against a task, optionally with a photo. initViews reads the extras, fills the
 * patient views, picks the title and tag type from flag, and starts loading suggested reason tags
 * into the flow layout. Typing or tapping a tag fills the reason box, whose text-watcher callback
 * enables the commit button. On commit, btnClick checks the photo rule and snapshots the reason,
 * openLockPattern asks for confirmation, and submitInspectResult uploads and finishes with
 * RESULT_OK. The camera result is compressed in onActivityResult and kept in photoFile, which
 * submission reads.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.ReasonLabelEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.flowlayout.FlowLayout;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagAdapter;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 异常,举报申报
 */
public class InspectResultDeclareActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {
    @BindView(R.id.title)
    TitleView tv_title;
    @BindView(R.id.et_reason)
    EditText et_reason;
    //点击提交的按钮
    @BindView(R.id.btn_commit)
    Button btn_commit;
    //拍摄的照片
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.tv_userDetail)
    TextView tv_userDetail;
    @BindView(R.id.tv_ksmc)
    TextView tv_ksmc;
    @BindView(R.id.tv_cwh)
    TextView tv_cwh;
    @BindView(R.id.tv_bq)
    TextView tv_bq;
    @BindView(R.id.tv_into_hospital_date)
    TextView tv_into_hospital_date;
    @BindView(R.id.tv_bf)
    TextView tv_bf;
    @BindView(R.id.tv_countDays)
    TextView tv_countDays;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * Wraps the same reasonLabels list instance, so loadReasonLabels only has to append to the
     * list and call notifyDataChanged to show new tags.
     */
    private TagAdapter tagAdapter;

    /**
     * Passed straight through to confirmDeclare as the task identifier.
     */
    private String taskId;
    /**
     * Defaults to 0 when the extra is absent; it is sent to the server as fromType + 1.
     */
    private int fromType;
    /**
     * 1 switches to the exception form with tag type "3"; 2 is the report form, which hides the
     * tags and skips the photo requirement; any other value keeps the defaults.
     */
    private int flag;
    /**
     * Snapshot of the reason text taken in btnClick just before the dialog, so edits made while
     * the dialog is open are not sent.
     */
    private String reason;
    /**
     * Null until a camera result has been compressed successfully; submitInspectResult uses null
     * to choose the request without an image part.
     */
    private File photoFile;
    private PatientEntity patient;
    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private TwoBtnTipDialog confirmDialog;
    /**
     * Final because the tag adapter holds this exact list; it is only appended to and never
     * cleared.
     */
    private final List<ReasonLabelEntity> reasonLabels = new ArrayList<>();
    /**
     * Must be settled before loadReasonLabels runs in initViews, because the request reads it
     * once.
     */
    private String reasonType = "1";//原因标签的类型


    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_result_declare;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra("taskId");
        fromType = getIntent().getIntExtra("fromType", 0);
        flag = getIntent().getIntExtra("flag", 0);
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");

        if (patient != null) {
            // A sex of "1" picks the first label and anything else, including null, picks the
            // other. Three spaces separate the sex label from the age, so an age of 40 gives
            // "label   40" followed by the suffix.
            String sex = ("1".equals(patient.getSex()) ? "女" : "男") + "   " + patient.getAge() + "岁";
            tv_patientName.setText(patient.getName());
            tv_userDetail.setText(sex);
            tv_ksmc.setText(patient.getKsmc());
            tv_cwh.setText(patient.getCwh());
            tv_bq.setText(patient.getBq());
            tv_into_hospital_date.setText(patient.getRysj());
            tv_bf.setText(patient.getBfh());
            tv_countDays.setText(patient.getCountDays() + "天");
        }

        if (flag == 1) {//来至异常，这里是异常的申报
            reasonType = "3";//设置请求的原因类型
            tv_title.setTitle("报备异常");
        } else if (flag == 2) {//来至举报
            tv_title.setTitle("举报");
            mFlowLayout.setVisibility(View.GONE);
            et_reason.setHint("请在此填写举报内容");
        }
        // Starts disabled; only onChanged turns it on, once the reason text is non-empty.
        btn_commit.setEnabled(false);
        TextWatcherHelper.of(this).bind(et_reason);
        // A tap replaces the whole reason with the tag text and moves the cursor to its end.
        // Because setText fires the bound watcher, tapping a tag also enables the commit button.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et_reason.setText(reasonLabels.get(position).getContent());
                et_reason.setSelection(reasonLabels.get(position).getContent().length());
                return true;
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflates one TextView per label, parented to mFlowLayout only for layout params (attach
        // is false), showing the label's content.
        tagAdapter = new TagAdapter<ReasonLabelEntity>(reasonLabels) {
            @Override
            public View getView(FlowLayout parent, int position, ReasonLabelEntity rli) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_exception_input_tag,
                        mFlowLayout, false);
                tv.setText(rli.getContent());
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        // Runs after the adapter is attached, so the success callback always has an adapter to
        // notify. With flag 2 the tags are still fetched with type "1" even though the layout is
        // hidden.
        loadReasonLabels(reasonType);
    }

    /**
     * Fetches reason tags of the given type, bound to the activity lifecycle. Failure shows the
     * error message as a toast. Success appends the results, so calling this twice would list each
     * tag twice.
     */
    private void loadReasonLabels(String type) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getReportTips(type).compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ReasonLabelEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable ex) {
                        ToastUtils.show(context, ex.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<ReasonLabelEntity> entities) {
                        reasonLabels.addAll(entities);
                        tagAdapter.notifyDataChanged();
                    }

                });
    }


    /**
     * Opens a confirm dialog whose question depends on flag. Any action id dismisses it and
     * submits; cancelling does nothing, so the screen stays open with its input intact.
     */
    private void openLockPattern() {
        confirmDialog = DialogUtils.showTwoBtnTipDialog(InspectResultDeclareActivity.this,
                flag == 2 ? "您确定要举报吗?" : "您确定要异常申报吗?", "取消", "确定",
                new DialogActionListener() {
                    @Override
                    public void onAction(int actionId) {
                        // The dialog is only stored after showTwoBtnTipDialog returns; if that
                        // returned null there is nothing to dismiss and nothing is submitted.
                        if (confirmDialog == null) {
                            return;
                        }
                        confirmDialog.dismiss();
                        submitInspectResult();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the declaration through one of two confirmDeclare overloads, chosen by whether
     * photoFile is set. Numeric fields are added before being turned into strings: fromType 0 and
     * flag 1 become "1" and "2", not "01" and "11".
     */
    private void submitInspectResult() {
        Observable<BaseResponse> ob;
        if (null != photoFile) {// 携带照片
            ob = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .confirmDeclare(prefs.getAccessToken(), taskId,
                            reason, fromType + 1 + "",
                            flag + 1 + "",
                            RequestBody.create(MediaType.parse("multipart/form-data"),
                                    photoFile));
        } else {// 不携带照片
            ob = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .confirmDeclare(prefs.getAccessToken(), taskId,
                            reason, fromType + 1 + "",
                            flag + 1 + "");
        }
        // On success the RESULT_OK result lets the caller see that the declaration went through,
        // and the screen closes. On failure the error is shown and the user stays on the form and
        // can retry.
        ob.compose(RxLifecycleHelper.<BaseResponse>bindActivity(this))
                .subscribe(new ResultObserver(this, "") {

                    @Override
                    public void onFailure(ResponeThrowable ex) {
                        ToastUtils.show(context, ex.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }


    @Override
    public void onBeforeChanged(TextView textView, CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-checked on every edit, so clearing the reason disables the commit button again.
     */
    @Override
    public void onChanged(TextView textView, CharSequence s, int start, int before, int count) {
        //判断原因是否填写了
        boolean isNotEmpty = StringUtils.isNotEmpty(s.toString());
        btn_commit.setEnabled(isNotEmpty);
    }

    @Override
    public void onAfterChanged(TextView textView, Editable s) {

    }

    /**
     * The take-photo row opens the camera, which returns through onActivityResult. Commit requires
     * a photo unless flag is 2, then captures the reason and asks for confirmation.
     */
    @OnClick({R.id.lv_take_photo, R.id.btn_commit})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.lv_take_photo:
                CameraUtils.openCamera(this);
                break;
            case R.id.btn_commit:
                if (flag != 2) {//不是举报时
                    if (photoFile == null) {
                        ToastUtils.show(context, "请先拍摄照片");
                        return;
                    }
                }
                reason = et_reason.getText().toString();
                openLockPattern();
                break;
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

    /**
     * Reacts only to request code 3001 with RESULT_OK and ignores every other result. It reads the
     * path that CameraUtils holds in a static field, compresses that image at quality 100 into the
     * app temp directory, and keeps the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            String imagePath = CameraUtils.imagePath;
            if (StringUtils.isNotEmpty(imagePath)) {
                final File imageFile = new File(imagePath);
                final String tempPath = FileUtils.getTempDirectory(this, null).getAbsolutePath();
                ImageCompressor.with(this).load(imageFile)
                        .setQuality(100)
                        .setTargetDir(tempPath)
                        .setCompressListener(new CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // photoFile gets the compressed copy for upload, while the preview
                                // loads the original camera file.
                                photoFile = file;
                                Glide.with(context)
                                        .load(imageFile).into(img_photo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression error photoFile is left unchanged, so an
                                // earlier photo, if any, is still the one that is sent.
                                ToastUtils.show(context, "图片选取失败,请重新选取");
                            }
                        }).launch();
            } else {
                ToastUtils.show(context, "图片获取失败");
            }
        }
    }
}
