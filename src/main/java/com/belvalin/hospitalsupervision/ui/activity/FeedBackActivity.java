/*
 * Collects a feedback title, body and an optional camera photo, and submits them with device
 * details to the feedback endpoint. initViews wires both text fields to onChanged, which copies
 * their text into title and feedContent and enables submit only while both are non-empty. Tapping
 * the photo opens the camera, and onActivityResult compresses the captured image into photoFile.
 * Submitting calls the feedback endpoint with or without the photo, depending on whether photoFile
 * is set, and a successful submission resets the form.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.DeviceInfoUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {
    @BindView(R.id.et_feed_back)
    EditText et_feed_back;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindView(R.id.img_photo)
    ImageView img_photo;

    /**
     * Holds et_title's text as last reported to onChanged; null until the field is first edited.
     */
    private String title;

    private String feedContent;

    /**
     * Compressed photo to attach, set only by the compressor's success callback and cleared after
     * a successful submission; null means the request is sent without a photo.
     */
    private File photoFile;

    /**
     * Device details are read once in initViews and sent unchanged with every submission.
     */
    private String systemVersion, appVersion, phoneModel,  phoneBrand;


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registers this activity as the listener for both fields, so every edit of either one
        // reaches onChanged.
        TextWatcherHelper.of(this).bind(et_title).bind(et_feed_back);
        // Starts disabled because both fields begin empty; onChanged turns it on once both have
        // text.
        btn_commit.setEnabled(false);

        phoneModel = DeviceInfoUtils.getDeviceModel();
        phoneBrand = DeviceInfoUtils.getDeviceBrand();
        //用户操作系统版本
        systemVersion = DeviceInfoUtils.getOsVersion();
        //APP版本号
        appVersion = DensityUtils.getVersionName(this);
    }

    @Override
    public void onBeforeChanged(TextView tv, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView tv, CharSequence s, int start, int before, int count) {
        switch (tv.getId()) {
            case R.id.et_title:
                title = s.toString();
                break;
            case R.id.et_feed_back:
                feedContent = s.toString();
                break;
            default:
                break;
        }
        // Re-evaluated on every edit of either field: a title of "A" with empty content keeps the
        // button disabled until some content is typed.
        btn_commit.setEnabled(StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(feedContent));
    }

    @Override
    public void onAfterChanged(TextView tv, Editable s) {

    }

    @OnClick({R.id.btn_commit, R.id.img_photo})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Submits the current form; the button is clickable only while title and content
                // are both non-empty.
                openLockPattern();
                break;
            case R.id.img_photo:
                // onActivityResult later reads the captured image from CameraUtils.imagePath.
                CameraUtils.openCamera(this);
                break;
        }
    }


    private void openLockPattern() {
        String accessToken = prefs.getAccessToken();
        // Builds the device string as brand, a space, then model; a missing part is skipped but
        // the space is always added, so brand "Acme" with no model gives "Acme ".
        StringBuffer deviceBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(phoneBrand)) {
            deviceBuffer.append(phoneBrand);
        }
        deviceBuffer.append(" ");
        if (StringUtils.isNotEmpty(phoneModel)) {
            deviceBuffer.append(phoneModel);
        }
        Observable<BaseResponse> baseResponseObservable;
        // With a photo, the file is sent as a multipart body; otherwise the overload without a
        // body is used, and the other fields are the same in both.
        if (photoFile != null) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            // The OS field is "android " plus the version string, e.g. "android 9".
            baseResponseObservable = RetrofitManager.getInstance().createService(HospitalApi.class).feedback(accessToken, title,
                    feedContent, deviceBuffer.toString(), appVersion,
                    "android " + systemVersion, body);
        } else {
            baseResponseObservable = RetrofitManager.getInstance().createService(HospitalApi.class).feedback(accessToken, title,
                    feedContent, deviceBuffer.toString(), appVersion,
                    "android " + systemVersion);
        }
        baseResponseObservable.compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Shows the error message; the form and photo are kept so the user can
                        // resubmit.
                        ToastUtils.show(FeedBackActivity.this.context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(FeedBackActivity.this.context, "提交成功");
                        // Clearing the fields also runs onChanged, which disables the submit
                        // button again. photoFile is reset so the next submission has no photo
                        // unless a new one is chosen.
                        img_photo.setImageResource(R.drawable.img_add_photo);
                        photoFile = null;
                        et_title.setText("");
                        et_feed_back.setText("");
                        title = "";
                        feedContent = "";
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 3001 with RESULT_OK; a cancelled capture or any other
        // request is ignored.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            final String path = CameraUtils.imagePath;
            // The captured path comes from a static field on CameraUtils; an empty path shows a
            // failure toast instead of compressing.
            if (StringUtils.isNotEmpty(path)) {
                final File imageFile = new File(path);
                // Compressed output is written to the app's temp directory.
                String targetDirPath = FileUtils.getTempDirectory(this,null).getAbsolutePath();
                // Compression runs at quality 100 and reports through the listener; photoFile
                // changes only when it succeeds.
                ImageCompressor.with(this).load(imageFile)
                        .setQuality(100)
                        .setTargetDir(targetDirPath)
                        .setCompressListener(new CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                photoFile = file;
                                // The preview shows the original captured file, while photoFile
                                // holds the compressed copy that is uploaded.
                                Glide.with(context).load(imageFile).into(img_photo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure photoFile keeps its previous value, so an earlier
                                // photo is still attached.
                                ToastUtils.show(context, "图片选取失败,请重新选取");
                            }
                        })
                        .launch();
            } else {
                ToastUtils.show(context, "图片获取失败");
            }
        }
    }
}
