/*
 * Captures a handwritten signature on a pad and, after the user confirms, saves it as an image and
 * uploads it for the item identified by the xid extra. Control runs from the complete button
 * through a confirmation dialog and a storage-permission request, then saves the bitmap to a
 * temporary file and uploads it as multipart data. The iszxy and xid extras read in initViews go
 * with the upload and are passed on to whichever screen replaces this one. After a successful
 * upload it posts a bus event, opens the protocol detail screen with the returned address and
 * finishes; the switch button instead hands the same extras to a landscape signing screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.SignProtocolEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.BitmapUtils;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OnlineSignActivity extends BaseActivity {

    @BindView(R.id.id_signature)
    SignaturePad mSignaturePad;

    /**
     * Both values come from the launching intent and stay null if those extras are absent; they
     * are forwarded unchanged to the server and to the next activity.
     */
    private String isZxy;
    private String xid;

    /**
     * Kept in a field so the dialog's own action callback can dismiss it; it is reassigned each
     * time the confirmation dialog is shown.
     */
    private TwoBtnTipDialog signConfirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isZxy = getIntent().getStringExtra("iszxy");
        xid = getIntent().getStringExtra("xid");
        openLockPattern();
    }


    /**
     * Attaches a signing listener whose three callbacks have empty bodies, so whether the pad is
     * empty is checked directly in btnClick instead.
     */
    private void openLockPattern() {
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

            }
        });
    }

    /**
     * Sends the signature file with the access token, xid, current date-time and iszxy flag; the
     * compose step ties the request to this activity's lifecycle, and the observer gets an empty
     * message string.
     */
    private void uploadSignature(File file) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .signProtocol(prefs.getAccessToken(), xid, DateUtils.getNowDateTime(), isZxy,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<SignProtocolEntity>(this, "") {
                    @Override
                    public void onSuccess(SignProtocolEntity response) {
                        LogUtils.d("....." + response.getQmaddr());
                        // Posts event code 10025 on the shared bus, so any subscriber listening
                        // for that code is notified before this screen is replaced.
                        RxBus.getInstance().post(new BusEvent(10025));
                        Intent intent = new Intent(OnlineSignActivity.this.context, ProtocolDetailActivity.class);
                        intent.putExtra("protocolUrl", response.getQmaddr());
                        intent.putExtra("xid", xid);
                        intent.putExtra("iszxy", isZxy);
                        // Status is passed as the fixed string "2", together with the returned
                        // signature address and the same xid and iszxy.
                        intent.putExtra("status", "2");
                        startActivity(intent);
                        // Finishing takes the signing screen off the back stack, so going back
                        // from the detail screen does not return to a signature that was already
                        // submitted.
                        finish();
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(OnlineSignActivity.this.context, e.getErrorMsg());
                    }
                });
    }


    private void saveSignature(Boolean granted) throws Exception {
        // RxPermissions emits true only when every requested permission is granted; if either one
        // is refused, nothing is saved and only the toast is shown.
        if (granted) {
            File tempAvatarFile = FileUtils.createTempImageFile(context, null);
            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
            signatureBitmap = BitmapUtils.cropBorder(signatureBitmap, Color.WHITE, 0);
            LogUtils.d("savePath:" + tempAvatarFile.getAbsolutePath());
            // The file must be written before uploadSignature runs, because the request body is
            // built from it.
            FileUtils.saveBitmap(signatureBitmap, tempAvatarFile);
            uploadSignature(tempAvatarFile);
        } else {
            ToastUtils.show(context, "签名保存失败,请在设置－应用程序开启sd卡权限");
        }
    }

    /**
     * Error path of the permission request: it prints the stack trace and shows a toast, and
     * nothing is saved or uploaded.
     */
    private void handlePhotoError(Throwable error) throws Exception {
        error.printStackTrace();
        ToastUtils.show(context, "拍照异常");
    }

    /**
     * 签名确认弹窗
     */
    private void showConfirmDialog() {
        signConfirmDialog = DialogUtils.showTwoBtnTipDialog(
                this,
                "签名提交后不可更改，您确定要使用该签名吗?",
                "取消",
                "确定",
                new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAction(int flag) {
                        // Guards against the callback firing while the field is still unassigned;
                        // after the dialog is dismissed, the permission request starts the
                        // save-and-upload chain.
                        if (signConfirmDialog == null) return;
                        signConfirmDialog.dismiss();
                        requestStoragePermissionAndSave();
                    }
                });
    }

    /**
     * Read and write external storage are requested together; both handlers may throw because
     * saveSignature and handlePhotoError declare Exception, which RxJava's Consumer allows.
     */
    private void requestStoragePermissionAndSave() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        granted -> saveSignature(granted),
                        error -> handlePhotoError(error)
                );
    }

    @OnClick({R.id.btn_clear, R.id.btn_complete, R.id.img_switch})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                mSignaturePad.clear();
                break;
            case R.id.btn_complete:
                // An empty pad shows a prompt and stops here, so the confirmation dialog and
                // upload never run without strokes.
                if (mSignaturePad.isEmpty()) {
                    ToastUtils.show(context, "请先签名");
                    break;
                }
                showConfirmDialog();
                break;
            case R.id.img_switch:
                // Switching orientation forwards the same xid and iszxy extras and finishes this
                // activity, so strokes already drawn here are not carried over.
                Intent intent = new Intent(context, HorizontalScreenSignActivity.class);
                intent.putExtra("iszxy", isZxy);
                intent.putExtra("xid", xid);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Binds the immersive status bar to the top_view view in the layout.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
