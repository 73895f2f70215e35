/*
 * Shows the user's current avatar and lets them replace it with an image from the album or the
 * camera. Picked images come back through onActivityResult, where a camera path or an album Uri
 * goes to CameraUtils.cropImage for a square crop of at most 500 by 500. The cropped file is then
 * uploaded by uploadHeadPhoto. A successful upload displays the local file and stores the server's
 * photo path under cache_photo, which loadHeadImage reads when the screen opens.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdateUserHeadActivity extends BaseActivity {

    @BindView(R.id.img_user_head)
    ImageView img_user_head;


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_head;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadHeadImage();
    }

    @OnClick({R.id.btn_select_from_album, R.id.btn_pick_photo})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_from_album:
                CameraUtils.openAlbum(this);
                break;
            case R.id.btn_pick_photo:
                CameraUtils.openCamera(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request-code checks are independent ifs rather than else branches. For 3001 the
        // image comes from the path held in CameraUtils.imagePath, not from data, and an empty
        // path shows an error toast instead of cropping.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            String imagePath = CameraUtils.imagePath;
            if (StringUtils.isNotEmpty(imagePath)) {
                File file = new File(imagePath);
                Uri sourceUri = Uri.fromFile(file);
                File directory = FileUtils.getTempDirectory(this, null);
                // The crop uses an aspect ratio of 1.0 by 1.0 and a maximum output of 500 by 500.
                // Its result returns through this same method under 3003.
                CameraUtils.cropImage(this, sourceUri, directory, 1.0F, 1.0F, 500, 500, false);
            } else {
                ToastUtils.show(context, "图片获取失败");
            }
        }

        // For 3002 the picked image's Uri is read from data, and the result code is not checked.
        if (requestCode == 3002 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                File directory = FileUtils.getTempDirectory(this, null);
                CameraUtils.cropImage(this, uri, directory, 1.0F, 1.0F, 500, 500, false);
            } else {
                ToastUtils.show(context, "未在存储卡中找到这个文件");
            }
        }

        // Code 3003 is handled twice, once for RESULT_OK and once for UCrop.RESULT_ERROR. Any
        // other result code for 3003 shows nothing.
        if (requestCode == 3003 && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The cropped file is located through the path of the Uri that UCrop returned.
                File imageFile = new File(resultUri.getPath());
                uploadHeadPhoto(imageFile);
            } else {
                ToastUtils.show(context, "Cannot retrieve cropped image");
            }
        }

        if (requestCode == 3003 && resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                ToastUtils.show(context, cropError.getMessage());
            } else {
                ToastUtils.show(context, "Unexpected error");
            }
        }
    }

    /**
     * 上传头像照片
     */
    private void uploadHeadPhoto(final File file) {
        // The token is read from prefs on each upload. The whole file becomes the request body,
        // typed as multipart/form-data.
        String accessToken = prefs.getAccessToken();
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        RetrofitManager.getInstance().createService(HospitalApi.class)
                .userPhoto(accessToken, imageBody)
                .compose(RxLifecycleHelper.bindActivity(UpdateUserHeadActivity.this))
                .subscribe(new DataObserver<UserInfo>(this, "更新中...") {
                    @Override
                    public void onSuccess(UserInfo data) {
                        // A null payload returns without a toast, leaving both the displayed image
                        // and cache_photo unchanged.
                        if (data == null) {
                            return;
                        }
                        ToastUtils.show(UpdateUserHeadActivity.this.context, "更新成功");
                        // The image view shows the local cropped file, while the server's returned
                        // path goes into cache_photo for the next loadHeadImage.
                        Glide.with(UpdateUserHeadActivity.this.context).load(file).into(img_user_head);
                        prefs.putSecureString("cache_photo", data.getUserPhoto());
                    }

                    @Override
                    public void onFailure(ResponeThrowable ex) {
                        ToastUtils.show(UpdateUserHeadActivity.this.context, ex.getErrorMsg());
                    }
                });
    }


    /**
     * 加载已存在的头像
     */
    private void loadHeadImage() {
        // cache_photo may be unset. The placeholder and error drawables cover loading and failure,
        // and circleCrop shows the image as a circle.
        String photoPath = prefs.getSecureString("cache_photo");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.head_defaut2);
        options.error(R.drawable.head_defaut2);
        options.circleCrop();
        // The cached value is appended to a fixed base URL to form the image address.
        Glide.with(context).load("https://api.example/zhybcfapp/ybt" + photoPath).apply(options).into(img_user_head);
    }
}
