/*
 * Resets a forgotten password after an identity check. The user types the new password twice,
 * onChanged enables submit once both are non-empty, and btnClick checks that they match and pass
 * InputUtils before requesting camera and storage permissions. Granting them binds the auth
 * service; once it connects, fetchUserInfo looks up the user by cellphone, stores certToken and
 * launches the auth flow. An auth callback with code 10000, or a FaceLoginActivity broadcast while
 * faceCheckType is 0, leads to resetPassword, which sends the new passwords with certToken and
 * finishes with RESULT_OK on success.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.belvalin.hospitalsupervision.utils.InputUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener, CustomAdapt {
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.et_newPwd)
    EditText et_newPwd;
    @BindView(R.id.et_newPwdAgain)
    EditText et_newPwdAgain;
    @BindView(R.id.img_display_pwd)
    ImageView img_display_pwd;
    @BindView(R.id.img_display_pwdAgain)
    ImageView img_display_pwdAgain;
    private boolean showPassword;
    private boolean showPasswordAgain;

    /**
     * cellphone comes from the launch intent; the two passwords copy the two fields; certToken is
     * filled by fetchUserInfo and sent with the reset request.
     */
    private String cellphone, newPassword, confirmPassword, certToken;

    /**
     * Null until onServiceConnected runs and set back to null by onServiceDisconnected.
     */
    IZalleRoAidlInterface authService;

    ServiceConnection authConnection;

    private FaceCheckReceiver faceCheckReceiver;

    /**
     * Set when permissions are granted, so that the next service connection starts one user
     * lookup; it is cleared as soon as that lookup starts.
     */
    private boolean lookupPending;

    /**
     * Message 1 runs resetPassword on the thread that created this Handler, whatever thread the
     * auth callback arrives on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    resetPassword();
                    break;
            }
        }
    };



    /**
     * Looks up the user by name, then uses the returned identity data to build an auth request,
     * launches it and registers the callback that receives the result.
     */
    private void fetchUserInfo(String userName) {
        RetrofitManager.getInstance().createService(HospitalApi.class).getToken(userName).compose(RxLifecycleHelper.bindActivity(ForgetPasswordActivity.this))
                .subscribe(new DataObserver<UserInfo>(ForgetPasswordActivity.this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(ForgetPasswordActivity.this.context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(UserInfo info) throws RemoteException {
                        certToken = info.getCertToken();
                        // Set for each attempt so that FaceCheckReceiver acts on the broadcasts
                        // that follow.
                        application.faceCheckType = 0;
                        final AuthRequestContent request = new AuthRequestContent();
                        request.setCertToken(certToken);
                        request.setCertTokenSignature(info.getCertTokenSignature());
                        request.setMode(66); // 表明当前认证模式
                        request.setFullName(info.getUserRealName()); // 姓名
                        request.setIdNum(info.getIdCard()); // 证件号码

                        // authService is assigned only in onServiceConnected, which starts this
                        // lookup, so the bind has finished before this runs.
                        authService.launchAuth(request);

                        authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                            @Override
                            public void onAuthResult(AuthResultContent result) {

                                int retCode = result.getRetCode();
                                String retMessage = result.getRetMessage();

                                Log.d("LoginActivity", String.format(Locale.CHINA, "调试：\n\n 返回码: %d\n\n " +
                                        "返回信息: %s", retCode, retMessage));
                                // Only return code 10000 goes on to the reset; any other code
                                // shows the returned message and stops.
                                if (retCode == 10000) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    ToastUtils.show(ForgetPasswordActivity.this.context, retMessage);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Receives local broadcasts with action FaceLoginActivity; it is registered in initViews and
     * unregistered in onDestroy.
     */
    public class FaceCheckReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Responds only while faceCheckType is 0, which fetchUserInfo sets at the start of
            // each attempt.
            if (application.faceCheckType != 0) {
                return;
            }
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            // A broadcast without extras is ignored even when its action matches.
            if (bundle != null && action != null) {
                if (action.equals("FaceLoginActivity")) {
                    resetPassword();
                }
            }
        }
    }

    /**
     * With isBaseOnWidth returning false, screen adaptation sizes this screen against a 640dp
     * height.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    /**
     * Runs only when every requested permission is granted. The user lookup starts once the
     * service has connected.
     */
    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            lookupPending = true;
            openLockPattern();
        } else {
            ToastUtils.show(context, "请在设置－应用程序开启相关权限");
        }
    }

    /**
     * Only prints errors from the permission request stream; nothing is shown to the user.
     */
    private static void logException(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Binds the auth service declared in this app's own package; BIND_AUTO_CREATE creates it if it
     * is not running, and the lookup waits for onServiceConnected.
     */
    private void openLockPattern() {
        Intent intent = new Intent("android.intent.action.zallero.service");
        intent.setPackage(getPackageName());
        authConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                authService = IZalleRoAidlInterface.Stub.asInterface(service);
                // the interface is only available once the service is connected
                ZalleRoConfigBean bean = new ZalleRoConfigBean();
                try {
                    // Applies a default config; a RemoteException is only printed and the pending
                    // lookup still runs.
                    authService.setZalleRoConfig(bean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (lookupPending) {
                    lookupPending = false;
                    fetchUserInfo(cellphone);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                authService = null;
            }
        };

        bindService(intent, authConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Null if the launcher sent no extra; it is used both as the lookup name and as the reset
        // username.
        cellphone = getIntent().getStringExtra("cellphone");
        btn_commit.setEnabled(false);
        TextWatcherHelper.of(this).bind(et_newPwd).bind(et_newPwdAgain);
        faceCheckReceiver = new FaceCheckReceiver();
        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(faceCheckReceiver, new IntentFilter("FaceLoginActivity"));

    }


    /**
     * Builds the request from cellphone and both password copies and sends its string form with
     * the certToken from the lookup, showing a progress message while the request runs.
     */
    private void resetPassword() {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(cellphone);
        parameter.setPassword1(newPassword);
        parameter.setPassword2(confirmPassword);
        RetrofitManager.getInstance().createService(HospitalApi.class).forgetPassword(certToken, parameter.toString()).compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "处理中...") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(ForgetPasswordActivity.this.context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(ForgetPasswordActivity.this.context, "密码重置成功");
                        // RESULT_OK tells the caller that the reset succeeded before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onBeforeChanged(TextView tv, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView tv, CharSequence s, int start, int before, int count) {
        switch (tv.getId()) {
            case R.id.et_newPwd:
                newPassword = s.toString();
                break;
            case R.id.et_newPwdAgain:
                confirmPassword = s.toString();
                break;
        }

        // Typing only in the first field leaves confirmPassword null, so submit stays disabled.
        boolean result = StringUtils.isNotEmpty(newPassword) && StringUtils.isNotEmpty(confirmPassword);

        btn_commit.setEnabled(result);
    }

    @Override
    public void onAfterChanged(TextView tv, Editable s) {

    }

    @OnClick({R.id.btn_commit, R.id.img_back, R.id.img_display_pwd, R.id.img_display_pwdAgain})
    public void btnClick(View view) {
        // Ignores taps that ClickUtils counts as too fast after the previous one.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        EditText editT = null;
        switch (view.getId()) {
            case R.id.btn_commit:
                String errorMsg = null;
                // newPassword is non-null here because submit is enabled only after both fields
                // have text; the checks run in order and the first failure's message is shown.
                if (!newPassword.equals(confirmPassword)) {
                    errorMsg = "俩次密码输入不一致";
                } else if (!InputUtils.isValidPassword(newPassword)) {
                    errorMsg = "新密码至少为6位,不能超过16位";

                } else if (!InputUtils.isAlphanumeric(newPassword)) {
                    errorMsg = "新密码必须包含字母和数字";
                }
                if (errorMsg != null) {
                    ToastUtils.show(this, errorMsg);
                    return;
                }
                // All three permissions are requested together, and the callback receives true
                // only if every one is granted.
                RxPermissions rxPermissions = new RxPermissions(ForgetPasswordActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> handlePermissionResult(granted), e -> logException(e));

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_display_pwd:
                editT = et_newPwd;
                // Each tap flips visibility: shown uses HideReturnsTransformationMethod, hidden
                // uses PasswordTransformationMethod, and the icon's selected state follows the
                // flag.
                showPassword = !showPassword;

                if (showPassword) {
                    img_display_pwd.setSelected(true);
                    et_newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_pwd.setSelected(false);
                    et_newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.img_display_pwdAgain:
                editT = et_newPwdAgain;
                showPasswordAgain = !showPasswordAgain;

                if (showPasswordAgain) {
                    img_display_pwdAgain.setSelected(true);
                    et_newPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_pwdAgain.setSelected(false);
                    et_newPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }

        // editT is set only by the two visibility toggles, and this keeps the cursor at the end of
        // the text after the switch.
        if (editT != null) {
            editT.setSelection(editT.getText().length());
        }
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.fl_head).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if a bind was started; the receiver is registered in initViews on every
        // creation, so it is always unregistered.
        if (authConnection != null) {
            unbindService(authConnection);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(faceCheckReceiver);
    }
}
