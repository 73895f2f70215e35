/*
 * Shows the signed-in user's profile from values held in prefs and lets the user replace the
 * avatar. A click on lv_update_user_head opens the picture dialog from CameraUtils.
 * onActivityResult then checks three request codes in turn. For 3001 it reads the path CameraUtils
 * stored, and for 3002 it reads the Uri in the returned Intent; both send the image to
 * CameraUtils.cropImage. For 3003 it takes the UCrop output, compresses it and passes the result
 * to uploadHeadPhoto. A successful upload redraws the avatar, stores the returned photo value and
 * posts a BusEvent on RxBus.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoActivity extends BaseActivity implements CustomAdapt {
    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.tv_user_realName)
    TextView tv_user_realName;
    @BindView(R.id.tv_organization)
    TextView tv_organization;
    @BindView(R.id.tv_provice)
    TextView tv_provice;
    @BindView(R.id.tv_city_area)
    TextView tv_city_area;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Labels are filled once from prefs when the view is built. A later upload updates only
        // the image view, never these texts.
        tv_cellphone.setText(prefs.getUsername());
        tv_phone.setText(prefs.getTelephone());
        tv_user_realName.setText(prefs.getRealName());
        // Two values are joined with " - ", so hospital "A" and department "B" show as "A - B";
        // the city and area line works the same way.
        tv_organization.setText(prefs.getHospitalName() + " - " + prefs.getDepartmentName());
        tv_provice.setText(prefs.getProvince());
        tv_city_area.setText(prefs.getCity() + " - " + prefs.getArea());
        tv_email.setText(prefs.getEmail());

        // The same loading drawable serves as placeholder and as error image. circleCrop draws the
        // avatar as a circle.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_contacts_loading);
        options.error(R.drawable.icon_contacts_loading);
        options.circleCrop();
        Glide.with(context).load(prefs.getPhoto()).apply(options).into(img_user_head);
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
     * Together with isBaseOnWidth returning false, AndroidAutoSize scales this screen as though
     * its height were 640dp.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @OnClick({R.id.lv_update_user_head})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.lv_update_user_head:
                CameraUtils.showSelectPictureDialog(PersonalInfoActivity.this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is used. The path comes from the static CameraUtils.imagePath
        // rather than from the Intent, and an empty path shows a failure toast instead of
        // cropping.
        if (requestCode == 3001
                && resultCode == Activity.RESULT_OK) {
            String imagePath = CameraUtils.imagePath;
            if (StringUtils.isNotEmpty(imagePath)) {
                Uri uri = Uri.fromFile(new File(imagePath));
                // Both image sources pass the same arguments to cropImage (1, 1, 500, 500, false)
                // with the temp directory as destination, so the crop step behaves the same
                // whichever source was used.
                CameraUtils.cropImage(PersonalInfoActivity.this, uri, FileUtils.getTempDirectory(this, null), 1, 1, 500, 500, false);
            } else {
                ToastUtils.show(context, "图片获取失败");
            }

        }


        // Here the picked image arrives as the Intent's data Uri. A null Intent skips the branch,
        // and a null Uri gives a toast.
        if (requestCode == 3002 && data != null) {

            Uri uri = data.getData();
            if (uri != null) {
                CameraUtils.cropImage(
                        PersonalInfoActivity.this,
                        uri,
                        FileUtils.getTempDirectory(this, null),
                        1, 1,
                        500, 500,
                        false
                );
            } else {
                ToastUtils.show(context, "未在存储卡中找到这个文件");
            }

        }

        //裁剪图片
        if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri from the result Intent. Its path then
            // becomes the File to compress.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                File file = new File(resultUri.getPath());
                String cachePath = FileUtils.getTempDirectory(this, null).getAbsolutePath();
                // The compressed file is written to the temp directory. Its onSuccess callback is
                // the only route into uploadHeadPhoto, so a failed compression never reaches the
                // server and only shows a retry toast.
                ImageCompressor.with(this).load(file).ignoreBy(50).setTargetDir(cachePath)
                        .setCompressListener(new CompressListener() {
                            @Override
                            public void onSuccess(File compressFile) {
                                uploadHeadPhoto(compressFile);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.show(PersonalInfoActivity.this.context, "图片裁剪失败,请重新选取");
                            }

                            @Override
                            public void onStart() {

                            }
                        }).launch();
            } else {
                ToastUtils.show(context, "Cannot retrieve cropped image");
            }
        }
        // A crop failure comes back under the same request code with UCrop.RESULT_ERROR. The
        // error's message is shown, or a fixed text when the Intent carries no error.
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
     * 上传头像
     */
    private void uploadHeadPhoto(final File photofile) {
        // Sends the compressed file and the access token through HospitalApi.userPhoto. The call
        // is tied to the activity lifecycle, and DataObserver receives a progress text to show
        // while it runs.
        String ctoken = prefs.getAccessToken();
        // The whole file becomes one request body labelled multipart/form-data; any form-part
        // wrapping is left to userPhoto.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photofile);

        HospitalApi userService = RetrofitManager.getInstance().createService(HospitalApi.class);
        userService.userPhoto(ctoken, requestFile)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new DataObserver<UserInfo>(this, "更新中...") {
                    @Override
                    public void onSuccess(UserInfo data) {
                        // A null UserInfo ends the callback quietly: there is no toast, no image
                        // change and no stored value.
                        if (data == null) return;

                        ToastUtils.show(PersonalInfoActivity.this.context, "更新成功");
                        // The avatar is redrawn from the local compressed file, not the server
                        // URL, and without the circleCrop options used in initViews.
                        Glide.with(PersonalInfoActivity.this.context).load(photofile).into(img_user_head);
                        // The photo value returned by the server is saved under the key
                        // "cache_photo" with putSecureString, before the bus event goes out.
                        PersonalInfoActivity.this.prefs.putSecureString("cache_photo", data.getUserPhoto());
                        // Posts BusEvent code 10006 so that any RxBus subscribers can react to the
                        // new photo.
                        RxBus.getInstance().post(new BusEvent(10006));
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(PersonalInfoActivity.this.context, throwable.getErrorMsg());
                    }
                });

    }

}
