/*
 * Collects a new person's details and photo, validates them, and submits them as one multipart
 * request. The photo comes from camera or gallery via CameraUtils, goes through UCrop, is
 * compressed, and ends up in headFile. The identity dialog sets identityType and its label and
 * clears any chosen department, which must then be picked again in SelectDepartMentActivity for
 * that identity. Saving checks the fields in order, uploads through openLockPattern, and on
 * success returns RESULT_OK and closes.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.ValidationUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.SelectIdentityDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加人员
 */

public class AddMemberActivity extends BaseActivity{
    @BindView(R.id.img_member_head)
    ImageView img_member_head;
    @BindView(R.id.et_realName)
    EditText et_realName;
    @BindView(R.id.et_identity)
    EditText et_identity;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_depart)
    EditText et_depart;
    @BindView(R.id.et_cellphone)
    EditText et_cellphone;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.tv_provice_city)
    TextView tv_provice_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;

    /**
     * Null until a cropped and compressed image arrives; save is refused while it is null.
     */
    private File headFile;
    /**
     * Filled from the department picker result and reset to empty whenever the identity changes.
     */
    private String departName, departCodes;
    /**
     * identityType holds the code sent to the server, "3" or "2", and identity its display label;
     * the other values are read from the inputs only when save is tapped.
     */
    private String realName, identityType, identity, idCard, cellphone, phone, email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Hospital and region come from stored prefs and are only displayed; they are not part of
        // the save request.
        tv_hospitalName.setText(prefs.getHospitalName());
        tv_provice_city.setText(prefs.getProvince() + " - " + prefs.getCity());
        tv_area.setText(prefs.getArea());
    }

    @OnClick({R.id.btn_save, R.id.img_member_head, R.id.et_identity, R.id.et_depart})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_member_head:
                CameraUtils.showSelectPictureDialog(this);
                break;
            case R.id.et_identity:
                showIdentityDialog();
                break;
            case R.id.et_depart:
                // The picker depends on the identity, so it stays blocked until one is chosen.
                if(StringUtils.isEmpty(identityType)){
                    ToastUtils.show(context, "请先选择身份");
                    return;
                }
                Intent intent = new Intent(context, SelectDepartMentActivity.class);
                // Identity "3" asks the picker for type 1 and any other identity for type 3; the
                // current codes are passed along as ksdm.
                intent.putExtra("type",  "3".equals(identityType) ? 1 : 3);
                intent.putExtra("ksdm",  departCodes);
                // 30030 is matched in onActivityResult to read the selection back.
                startActivityForResult(intent, 30030);
                break;
            case R.id.btn_save:
                // Only these five inputs are read here; identity and department come from dialog
                // and picker state, not from their text fields.
                realName = et_realName.getText().toString();
                idCard = et_idcard.getText().toString();
                cellphone = et_cellphone.getText().toString();
                phone = et_phone.getText().toString();
                email = et_email.getText().toString();

                // Checks run in a fixed order and stop at the first missing item, so one toast
                // shows at a time; phone and email may stay empty.
                if (headFile == null) {
                    ToastUtils.show(context, "请选择个人头像");
                    return;
                } else if (StringUtils.isEmpty(realName)) {
                    ToastUtils.show(context, "请填写姓名");
                    return;
                }else if (StringUtils.isEmpty(identity)) {
                    ToastUtils.show(context, "请选择身份");
                    return;
                } else if (StringUtils.isEmpty(idCard)) {
                    ToastUtils.show(context, "请填写身份证号");
                    return;
                } else if (StringUtils.isEmpty(departName)) {
                    ToastUtils.show(context, "请选择科室");
                    return;
                } else if (StringUtils.isEmpty(cellphone)) {
                    ToastUtils.show(context, "请填写手机号码");
                    return;
                } else {
                    // Format is checked last: the number passes if either isIdCard or isOldIdCard
                    // accepts it.
                    if(!ValidationUtils.isIdCard(idCard) && !ValidationUtils.isOldIdCard(idCard)){
                        ToastUtils.show(context, "身份证格式不正确");
                        return;
                    }
                    openLockPattern();
                }
                break;
        }
    }

    /**
     * Stores the file to be uploaded and shows it in the avatar view through Glide.
     */
    private void setHeadImage(File headFile) {
        this.headFile = headFile;
        Glide.with(context).load(this.headFile).into(img_member_head);
    }

    /*
    *   保存上传人员
    * */
    private void openLockPattern() {
        // Uses the long-timeout service. headFile is sent as a multipart/form-data body together
        // with the access token and the text fields.
        RetrofitManager.getInstance().createLongTimeoutService(HospitalApi.class).addPerson(prefs.getAccessToken(), realName, identityType, idCard,
                departCodes, departName,
                cellphone, phone, email, RequestBody.create(MediaType.parse("multipart/form-data"), headFile))
                .compose(RxLifecycleHelper.bindActivity(AddMemberActivity .this))
                .subscribe(new ResultObserver(this, "处理中...") {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(AddMemberActivity.this.context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.show(AddMemberActivity.this.context, "保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void showIdentityDialog() {
        SelectIdentityDialog identityDialog = new SelectIdentityDialog(AddMemberActivity.this);
        identityDialog.setOnIdentitySelectListener(new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAction(int actionId) {
                // Action 1 maps to code "3" and action 2 to code "2"; any other id leaves the
                // identity unchanged but still clears the department.
                if (actionId == 1) {
                    identityType = "3";
                    identity = "医护人员";
                    et_identity.setText(identity);
                } else if (actionId == 2) {
                    identityType = "2";
                    identity = "科室负责人";
                    et_identity.setText(identity);
                }
                // Departments depend on the identity, so a stale choice is discarded on every
                // selection.
                departName = "";
                departCodes = "";
                et_depart.setText("");
            }
        });
        identityDialog.show();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * 选择科室返回
         */
        if (requestCode == 30030 && resultCode == RESULT_OK) {
            // Codes and names arrive as separate extras and replace the current selection
            // together.
            departCodes = data.getStringExtra("departCodes");
            departName = data.getStringExtra("departNames");
            et_depart.setText(departName);
        }
        /*
         * 相机返回
         */
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            // The captured photo's path is read from the static CameraUtils.imagePath before
            // cropping.
            String imagePath = CameraUtils.imagePath;
            if (StringUtils.isNotEmpty(imagePath)) {
                File imageFile = new File(imagePath);
                // Camera and gallery images go through the same cropImage call with identical
                // arguments, so the avatar is processed the same way whichever source is used.
                CameraUtils.cropImage(AddMemberActivity.this, Uri.fromFile(imageFile), FileUtils.getTempDirectory(AddMemberActivity.this, null),
                        1, 1, 500, 500,
                        false);
            } else {
                ToastUtils.show(context, "图片获取失败");
            }
        }
        /*
         * 图库返回
         */
        if (requestCode == 3002 && data != null) {
            // Unlike the other branches this one does not check resultCode, only that data is
            // non-null.
            Uri uri = data.getData();
            if (uri != null) {
                CameraUtils.cropImage(AddMemberActivity.this, uri, FileUtils.getTempDirectory(AddMemberActivity.this, null),
                        1, 1, 500, 500,
                        false);
            } else {
                ToastUtils.show(context, "未在存储卡中找到这个文件");
            }
        }
        /*
         * 裁剪返回
         */
        if (requestCode == 3003 && resultCode == RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri from the result intent. The file is
            // then compressed into the temp directory, and only the compressed copy becomes the
            // avatar.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                File targetFile = new File(resultUri.getPath());
                String outPath = FileUtils.getTempDirectory(this, null).getAbsolutePath();

                ImageCompressor.with(this).load(targetFile).ignoreBy(50).setTargetDir(outPath).setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        setHeadImage(file);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Compression failure shows the crop failure message and keeps any
                        // previous avatar.
                        ToastUtils.show(AddMemberActivity.this.context, "图片裁剪失败,请重新选取");
                    }
                }).launch();
            } else {
                ToastUtils.show(context, "Cannot retrieve cropped image");
            }
        }
        if (requestCode == 3003 && resultCode == UCrop.RESULT_ERROR) {
            // On a crop error UCrop puts the Throwable in the result intent; its message is shown
            // when present.
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                ToastUtils.show(context, cropError.getMessage());
            } else {
                ToastUtils.show(context, "Unexpected error");
            }
        }
    }
}
