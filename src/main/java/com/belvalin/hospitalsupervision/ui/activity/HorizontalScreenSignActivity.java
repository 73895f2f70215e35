/*
 * Collects a handwritten signature on a landscape screen and submits it. The intent extras read in
 * initViews supply the ids sent with the upload. The complete button checks that something was
 * drawn, asks for confirmation, then requests storage permission. When permission is granted, the
 * pad's bitmap is cropped, written to a temporary image file and posted as multipart data. On
 * success the activity posts a bus event, opens ProtocolDetailActivity with the returned addresses
 * and finishes itself; denial, errors and upload failure only show a toast and leave the screen
 * open.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.HorizontalScreenTwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.progressdialog.horizontalScreendialog.LoadingDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HorizontalScreenSignActivity extends BaseActivity {

    @BindView(R.id.id_signature)
    SignaturePad mSignaturePad;

    private HorizontalScreenTwoBtnTipDialog tipDialog;

    /**
     * These are copied from the launching intent and passed unchanged into both the upload and the
     * detail screen; each is null if its extra was absent.
     */
    private String xid;
    private String protocolName;
    private String isZxy;

    /**
     * Sends the saved file as multipart form data together with the current date-time, using the
     * long-timeout service; the loading dialog shown here is dismissed in both callbacks.
     */
    private void uploadSignature(File file) {
        LoadingDialog.show(this, "");
        RetrofitManager.getInstance()
                .createLongTimeoutService(HospitalApi.class)
                .signProtocol(prefs.getAccessToken(), xid, DateUtils.getNowDateTime(),isZxy,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<SignProtocolEntity>(this) {
                    @Override
                    public void onSuccess(SignProtocolEntity protocol) {
                        LoadingDialog.dismiss();
                        LogUtils.d("....."+protocol.getQmaddr());
                        // Subscribers on RxBus are notified before this screen opens the detail
                        // view and finishes.
                        RxBus.getInstance().post(new BusEvent(10025));
                        Intent intent = new Intent(HorizontalScreenSignActivity.this.context, ProtocolDetailActivity.class);
                        intent.putExtra("protocolUrl", protocol.getQmaddr());
                        intent.putExtra("xid", xid);
                        intent.putExtra("iszxy", isZxy);
                        // The status passed on is fixed at "2" whatever the response contains.
                        intent.putExtra("status", "2");
                        intent.putExtra("cnuosAddr", protocol.getCnuosAddr());
                        intent.putExtra("protocolName", protocolName);
                        startActivity(intent);
                        // Finishing removes the signing screen, so backing out of the detail view
                        // does not return to a signature that has already been submitted.
                        finish();
                    }

                    @Override
                    public void onFailure(ResponeThrowable re) {
                        LoadingDialog.dismiss();
                        ToastUtils.show(HorizontalScreenSignActivity.this.context, re.getErrorMsg());
                    }
                });
    }

    /**
     * Receives one combined result for both storage permissions; RxPermissions emits true only
     * when every requested permission was granted.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            File savePath = FileUtils.createTempImageFile(context, (String) null);

            Bitmap bmp = BitmapUtils.cropBorder(mSignaturePad.getSignatureBitmap(), -1, 0);
            LogUtils.d("savePath:" + savePath.getAbsolutePath());
            // Saving must complete before uploadSignature, which reads the file back from
            // savePath.
            FileUtils.saveBitmap(bmp, savePath);
            uploadSignature(savePath);
        } else {
            ToastUtils.show(context, "签名保存失败,请在设置－应用程序开启sd卡权限");
        }
    }

    /**
     * Any error in the permission stream ends here with a toast, including an exception thrown
     * from onStoragePermissionResult while saving.
     */
    private void onStoragePermissionError(Throwable e) throws Exception {
        e.printStackTrace();
        ToastUtils.show(context, "拍照异常");
    }

    /**
     * Stroke width bounds are converted from dp to pixels, so strokes stay between 6 and 12 dp on
     * any screen density.
     */
    private void openLockPattern() {
        mSignaturePad.setMaxWidth(DensityUtils.dp2px(context, 12.0F));
        mSignaturePad.setMinWidth(DensityUtils.dp2px(context, 6.0F));
        // The signing callbacks need no handling here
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
     * Submission only happens after the user confirms; cancelling leaves the drawn signature on
     * the pad for further editing.
     */
    private void showSubmitConfirm() {
        tipDialog = DialogUtils.showHorizontalTwoBtnTipDialog(this,
                "签名提交后不可更改，您确定要使用该签名吗?",
                "取消", "确定", new DialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onAction(int id) {
                        if (tipDialog == null) {
                            return;
                        }
                        // The dialog is dismissed before the permission request, so it is gone
                        // whichever way that request resolves.
                        tipDialog.dismiss();
                        requestStoragePermission();
                    }
                });
    }

    /**
     * Both storage permissions are requested together; the result goes to
     * onStoragePermissionResult and errors go to onStoragePermissionError.
     */
    private void requestStoragePermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onStoragePermissionResult(granted),
                        e -> onStoragePermissionError(e));
    }

    /********************************************* BaseActivity *****************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.activity_horizontal_screen_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extras are read once, when the views are set up, and are reused by every upload
        // attempt.
        isZxy = getIntent().getStringExtra("iszxy");
        xid = getIntent().getStringExtra("xid");
        protocolName=getIntent().getStringExtra("protocolName");
        openLockPattern();
    }

    @Override
    public void backClick(View v) {
        onBackPressed();
    }

    /********************************************* BaseActivity *****************************************************/

    @OnClick({R.id.btn_clear, R.id.btn_complete})
    public void btnClick(View view) {
        // The binding class wires only these two ids to btnClick; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_clear:
                mSignaturePad.clear();
                break;
            case R.id.btn_complete:
                // An empty pad shows a toast and stops, so no confirmation or upload starts with a
                // blank signature.
                if (mSignaturePad.isEmpty()) {
                    ToastUtils.show(context, "请先签名");
                    break;
                }
                showSubmitConfirm();
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The view with id top_view is handed to ImmersionBar as the status bar view for this
        // screen.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so both the back key and backClick simply close
        // the screen.
        finish();
    }
}
