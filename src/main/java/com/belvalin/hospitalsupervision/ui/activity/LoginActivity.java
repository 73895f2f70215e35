/*
 * Runs a two-step login screen. The first step checks the typed phone number with the server,
 * which returns a list of identities (hospitals) that may be empty. The second step logs in by
 * password, or by face verification through a bound auth service, or opens the SMS-code and
 * forgotten-password screens. The face path runs in this order: permission request,
 * bindAuthService, onServiceConnected, startIdAuth (token fetch and launchAuth), then
 * loginWithCertToken, reached from the auth callback through the handler or from a local
 * broadcast. Every successful login goes through handleLoginSuccess, which saves the session and
 * opens a screen chosen by user role.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.IdentifyEntity;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.DeviceInfoUtils;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.ValidationUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.OneBtnTipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

public class LoginActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener, CustomAdapt {

    @BindView(R.id.id_login_first_step)
    ViewGroup id_login_first_step;
    @BindView(R.id.id_login_second_step)
    ViewGroup id_login_second_step;
    @BindView(R.id.et_cellphone)
    EditText et_cellphone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.btn_nextStep)
    Button btn_nextStep;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_select_hospital)
    TextView tv_select_hospital;
    private String cellphone, password;
    /**
     * Tracks which view is shown: 0 is the phone-number view and 1 is the password and face view.
     * The back button and onActivityResult read it to decide where to go.
     */
    private int step = 0;
    private String deviceModel, deviceBrand, osVersion;
    /**
     * Set by startIdAuth from the server response and sent later by loginWithCertToken, so face
     * login needs startIdAuth to have succeeded first.
     */
    private String certToken;
    IZalleRoAidlInterface authService;
    ServiceConnection authConnection;
    private FaceCheckReceiver faceCheckReceiver;
    /**
     * Set by onPermissionResult and cleared by onServiceConnected, so a service connection starts
     * identity auth only when a face-login request is waiting.
     */
    private boolean idAuthPending;
    private OptionsPickerView<IdentifyEntity> hospitalPicker;
    /**
     * Filled by checkAccount and indexed by the picker's selected position, so its order must
     * match the picker's option list.
     */
    private final List<IdentifyEntity> hospitalList = new ArrayList<>();
    /**
     * hospitalId is empty when the account has no identities; both login requests then leave the
     * id unset, and handleLoginSuccess stores single-identity mode.
     */
    private String hospitalId, hospitalName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //加载缓存的账号
        cellphone = prefs.getDisplayUsername();
        // Device data is read once here and reused by both login requests to build the model and
        // OS version fields.
        deviceModel = DeviceInfoUtils.getDeviceModel();
        deviceBrand = DeviceInfoUtils.getDeviceBrand();
        osVersion = DeviceInfoUtils.getOsVersion();

        // Login stays disabled until a password is typed. Next step starts enabled only when a
        // cached number exists; onChanged recomputes both afterwards.
        btn_login.setEnabled(false);
        if (StringUtils.isNotEmpty(cellphone)) {
            et_cellphone.setText(cellphone);
        } else {
            btn_nextStep.setEnabled(false);
        }
        TextWatcherHelper.of(this)
                .bind(et_cellphone)
                .bind(et_pwd);

        // Registered on the local broadcast manager for the "FaceLoginActivity" action and
        // unregistered in onDestroy.
        faceCheckReceiver = new FaceCheckReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(faceCheckReceiver, new IntentFilter
                ("FaceLoginActivity"));
    }

    @Override
    public void onBeforeChanged(TextView tv, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView tv, CharSequence s, int start, int before, int count) {
        // Both buttons are recomputed on every edit to either field. For example, clearing the
        // password disables login even though the phone number is unchanged.
        switch (tv.getId()) {
            case R.id.et_cellphone:
                cellphone = s.toString();
                break;
            case R.id.et_pwd:
                password = s.toString();
                break;
        }
        btn_nextStep.setEnabled(StringUtils.isNotEmpty(cellphone));
        btn_login.setEnabled(StringUtils.isNotEmpty(password));
    }

    @Override
    public void onAfterChanged(TextView tv, Editable s) {

    }

    /**
     * 人脸验证登录
     */
    public class FaceCheckReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless startIdAuth has set faceCheckType to 1, so a stray
            // broadcast cannot start a face login.
            if (application.faceCheckType != 1) {
                return;
            }

            LogUtils.d("登录刷脸回调...........");
            // A broadcast with no extras is dropped even when its action matches.
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            if (extras == null || null == action) {
                return;
            }
            if (action.equals("FaceLoginActivity")) {
                loginWithCertToken();
            }
        }
    }

    @OnClick({R.id.btn_nextStep, R.id.tv_select_hospital, R.id.btn_login, R.id.tv_forget_pwd, R.id.img_back, R.id.lv_message_validate, R.id.lv_face_validate})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nextStep:
                // The number is checked locally before any network call; an invalid number only
                // shows a toast.
                if (!ValidationUtils.isMobile(cellphone)) {
                    ToastUtils.show(context, "请输入正确的手机号");
                    return;
                }
                checkAccount(cellphone);
                break;
            case R.id.img_back:
                // Goes back to the first step without clearing the hospital list or the selected
                // hospitalId.
                step = 0;
                id_login_first_step.setVisibility(View.VISIBLE);
                id_login_second_step.setVisibility(View.GONE);
                break;
            case R.id.tv_forget_pwd: {
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                intent.putExtra("cellphone", cellphone);
                startActivity(intent);
                break;
            }
            case R.id.lv_message_validate: {
                Intent intent = new Intent(context, SendVeryCodeActivity.class);
                intent.putExtra("cellphone", cellphone);
                startActivity(intent);
                break;
            }
            case R.id.btn_login:
                loginWithPassword(cellphone, password);
                break;
            // RxPermissions emits one Boolean for the three permissions together, true only when
            // all are granted, and onPermissionResult handles it.
            case R.id.lv_face_validate: {
                //人脸验证
                new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> onPermissionResult(granted), e -> printError(e));
                break;
            }
            case R.id.tv_select_hospital: {
                KeyboardUtils.hideKeyboard(this);
                // The picker exists only after checkAccount has returned at least one identity;
                // before that, a tap only hides the keyboard.
                if (hospitalPicker != null) {
                    hospitalPicker.show(view);
                }
                break;
            }
        }
    }

    /**
     * Declared to throw Exception so it matches the RxJava error Consumer signature used by the
     * method reference.
     */
    private static void printError(Throwable e) throws Exception {
        e.printStackTrace();
    }


    /**
     * The token request starts once onServiceConnected has set authService, so onSuccess never
     * calls it while it is still null.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        // The pending flag is set before binding because the connection callback reads it to
        // decide whether to start auth.
        if (granted) {
            idAuthPending = true;
            bindAuthService();
        } else {
            ToastUtils.show(context, "请在设置－应用程序开启相关权限");
        }
    }

    /**
     * 校验帐号
     */
    private void checkAccount(String cellphone) {
        // The username is wrapped in the request parameter object and sent as its string form.
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(cellphone);
        RetrofitManager.getInstance().createService(HospitalApi.class).checkLogin(parameter.toString())
                .compose(RxLifecycleHelper.bindActivity(LoginActivity.this))
                .subscribe(new DataObserver<List<IdentifyEntity>>(LoginActivity.this, "") {
                    @Override
                    public void onFailure(ResponeThrowable reason) {
                        ToastUtils.show(context, reason.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<IdentifyEntity> data) {
                        tv_cellphone.setText(cellphone);
                        // Any successful check moves to the second step, whether or not identities
                        // came back.
                        step = 1;
                        id_login_first_step.setVisibility(View.GONE);
                        id_login_second_step.setVisibility(View.VISIBLE);
                        // A non-empty list preselects its first entry. For example, with [A, B]
                        // the request uses A's id until the user picks B in the picker.
                        if (data != null && data.size() > 0) {
                            tv_select_hospital.setVisibility(View.VISIBLE);
                            hospitalList.clear();
                            hospitalList.addAll(data);
                            hospitalId = hospitalList.get(0).getId();
                            hospitalName = hospitalList.get(0).getName();
                            tv_select_hospital.setText(hospitalName);
                            // The picker is rebuilt from the fresh list each time so its positions
                            // match hospitalList.
                            openLockPattern();
                        } else {
                            // A null or empty list clears the old identities and hides the
                            // selector, so a later login sends no hospital id.
                            hospitalList.clear();
                            hospitalId = "";
                            tv_select_hospital.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 账号密码登录
     */
    private void loginWithPassword(String cellphone, String password) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(cellphone);
        parameter.setPassword(password);
        // Device type "1" is sent with every login, and loginWithCertToken sends the same value.
        parameter.setDeviceType("1");
        LogUtils.d("deviceId:" + prefs.getDeviceId());
        parameter.setDeviceId(prefs.getDeviceId());
        // The model string is brand, a space, then model. For example, brand "B" and model "M"
        // give "B M"; with no brand it becomes " M".
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotEmpty(deviceBrand)) {
            sb.append(deviceBrand);
        }
        sb.append(" ");
        if (StringUtils.isNotEmpty(deviceModel)) {
            sb.append(deviceModel);
        }
        if (StringUtils.isNotEmpty(sb.toString())) {
            parameter.setMobileModel(sb.toString());
        }
        // The hospital id is sent only when checkAccount selected an identity.
        if (StringUtils.isNotEmpty(hospitalId)) {
            parameter.setId(hospitalId);
        }
        parameter.setOsVersion("android " + osVersion);
        RetrofitManager.getInstance().createService(HospitalApi.class).login(parameter.toString())
                .compose(RxLifecycleHelper.bindActivity(LoginActivity.this))
                .subscribe(new DataObserver<UserData>(LoginActivity.this, "正在登录...") {
                    @Override
                    public void onSuccess(UserData data) {
                        // Type "1" sends the user to the password change screen with the access
                        // token; nothing is saved and the login screen stays open.
                        if ("1".equals(data.getType())) {
                            //需要修改密码
                            showInitialPasswordDialog(data.getTokenInfo().getAccess_token());
                        } else {
                            // A success without token info shows an error toast and neither saves
                            // a session nor navigates.
                            if (data.getTokenInfo() != null) {
                                ToastUtils.show(context, "登录成功");
                                handleLoginSuccess(data);
                            } else {
                                ToastUtils.show(context, "用户信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable reason) {
                        ToastUtils.show(context, reason.getErrorMsg());
                    }
                });
    }

    /**
     * 初始密码提示
     */
    private void showInitialPasswordDialog(final String accessToken) {
        // The dialog cannot be cancelled by back or an outside touch, so its button is the only
        // way on.
        OneBtnTipDialog dialog = new OneBtnTipDialog(this, "您的帐号为初始密码，为了您的帐号安全，请前往修改密码。", "确定");
        dialog.setOnDialogClickListener(new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAction(int which) {
                Intent intent = new Intent(LoginActivity.this.context, UpdatePasswordActivity.class);
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("type", 1);
                // Request code 30032 is matched in onActivityResult, which clears the password
                // after a successful change.
                startActivityForResult(intent, 30032);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 处理登录成功事件
     */
    private void handleLoginSuccess(UserData data) {
        //保存用户信息
        prefs.saveToken(data.getTokenInfo());
        // The saved user info also gives the role used below to pick the next screen.
        UserInfo userInfo = data.getTokenInfo().getLoginUser();
        prefs.saveUserInfo(userInfo);
        prefs.setLogin(true);
        // True only when checkAccount returned identities and one was selected.
        prefs.setMultipleIdentify(StringUtils.isNotEmpty(hospitalId));
        String userRole = userInfo.getUserRole();
        Class<?> clazz = MainActivity.class;
        // Roles "4", "5" and "6" go to ProtocolSignManagerActivity; every other role, null
        // included, goes to MainActivity.
        if ("4".equals(userRole) || "5".equals(userRole) || "6".equals(userRole)) {
            clazz = ProtocolSignManagerActivity.class;
        }
        openActivity(clazz);
        // Finishing removes the login screen, so back from the next screen does not return here.
        finish();
    }

    /**
     * 获取第三方人脸验证凭证
     */
    private void startIdAuth(String cellphone) {
        // Requests the face-verification token for the current phone number; the response also
        // carries the real name and ID number passed to the auth service.
        RetrofitManager.getInstance().createService(HospitalApi.class).getToken(cellphone)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<UserInfo>(this, "") {
                    @Override
                    public void onSuccess(UserInfo user) throws RemoteException {
                        // The certToken is kept because loginWithCertToken sends it after the face
                        // check passes. faceCheckType = 1 makes the broadcast receiver act on
                        // later results.
                        certToken = user.getCertToken();
                        application.faceCheckType = 1;
                        AuthRequestContent authRequestContent = new AuthRequestContent();
                        authRequestContent.setCertToken(certToken);
                        authRequestContent.setCertTokenSignature(user.getCertTokenSignature());
                        authRequestContent.setMode(66);
                        authRequestContent.setFullName(user.getUserRealName());
                        authRequestContent.setIdNum(user.getIdCard());
                        authService.launchAuth(authRequestContent);
                        authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                            @Override
                            public void onAuthResult(AuthResultContent authResultContent) {
                                int retCode = authResultContent.getRetCode();
                                String retMessage = authResultContent.getRetMessage();
                                Log.d("LoginActivity", String.format(Locale.CHINA, "调试：\n\n " +
                                        "返回码: %d\n\n " +
                                        "返回信息: %s", retCode, retMessage));

                                // Only return code 10000 leads to login; any other code shows the
                                // returned message and changes no state.
                                if (retCode == 10000) {
                                    // The login is posted to the handler instead of being called
                                    // directly, so it runs on the handler's thread.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    ToastUtils.show(context, retMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(ResponeThrowable reason) {
                        ToastUtils.show(context, reason.getErrorMsg());
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's Looper. Message 1 is the only case it handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //登录
                    loginWithCertToken();
                    break;
            }
        }
    };

    /**
     * Builds the hospital picker. The selected position options1 indexes hospitalList, and
     * setSelectOptions(0) matches the first entry that checkAccount preselected.
     */
    private void openLockPattern() {
        /**
         * 条件选择器
         */
        hospitalPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                hospitalId = hospitalList.get(options1).getId();
                hospitalName = hospitalList.get(options1).getName();
                tv_select_hospital.setText(hospitalName);
            }
        }).setSelectOptions(0).build();
        hospitalPicker.setPicker(hospitalList);
    }

    /**
     * 绑定第三方人脸验证服务
     */
    private void bindAuthService() {
        // The action intent is limited to this app's package; bindService requires an explicit
        // target for service intents on Android 5.0 and later.
        Intent intent = new Intent("android.intent.action.zallero.service");
        intent.setPackage(getPackageName());
        authConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder obj) {
                authService = IZalleRoAidlInterface.Stub.asInterface(obj);
                // A default config is applied. If this fails, the error is only printed and auth
                // still starts.
                ZalleRoConfigBean zalleRoConfig = new ZalleRoConfigBean();
                try {
                    authService.setZalleRoConfig(zalleRoConfig);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Clearing the flag first means a later reconnect does not start a second auth for
                // the same request.
                if (idAuthPending) {
                    idAuthPending = false;
                    startIdAuth(cellphone);
                }
            }

            // Nulls the interface so no stale binder is kept after the service process goes away.
            public void onServiceDisconnected(ComponentName className) {
                authService = null;
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, authConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 人脸核验登录
     */
    private void loginWithCertToken() {
        // Builds the same request as the password login but with no password; certToken goes as a
        // separate argument, and no type "1" check is made on the result.
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(cellphone);
        parameter.setDeviceType("1");
        if (StringUtils.isNotEmpty(hospitalId)) {
            parameter.setId(hospitalId);
        }
        parameter.setDeviceId(prefs.getDeviceId());
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotEmpty(deviceBrand)) {
            sb.append(deviceBrand);
        }
        sb.append(" ");
        if (StringUtils.isNotEmpty(deviceModel)) {
            sb.append(deviceModel);
        }
        if (StringUtils.isNotEmpty(sb.toString())) {
            parameter.setMobileModel(sb.toString());
        }
        parameter.setOsVersion("android " + osVersion);
        RetrofitManager.getInstance().createService(HospitalApi.class).loginFace(parameter.toString(), certToken)
                .compose(RxLifecycleHelper.bindActivity(LoginActivity.this))
                .subscribe(new DataObserver<UserData>(LoginActivity.this, "正在登录...") {
                    @Override
                    public void onSuccess(UserData data) {
                        // As in the password login, missing token info shows an error toast
                        // instead of saving a session.
                        if (data.getTokenInfo() != null) {
                            ToastUtils.show(context, "登录成功");
                            handleLoginSuccess(data);
                        } else {
                            ToastUtils.show(context, "用户信息获取失败");
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable reason) {
                        ToastUtils.show(context, reason.getErrorMsg());
                    }
                });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.fl_head).init();
    }

    /**
     * With isBaseOnWidth false, AndroidAutoSize scales this screen so its height counts as 640 dp.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 3007 with data refills the phone number. Without data it is
        // ignored.
        if (requestCode == 3007 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            cellphone = data.getStringExtra("cellphone");
            et_cellphone.setText(cellphone);
            // On the first step it only re-enables next. On the second step it returns to the
            // first step so the new number is checked again.
            if (step == 0) {
                btn_nextStep.setEnabled(true);
            } else if (step == 1) {
                step = 0;
                id_login_first_step.setVisibility(View.VISIBLE);
                id_login_second_step.setVisibility(View.GONE);
            }
        }
        if (requestCode == 30032 && resultCode == Activity.RESULT_OK) {
            //重置密码
            et_pwd.setText("");
            password = "";
        }
    }

    @Override
    public void onBackPressed() {
        // From the second step, back returns to the phone-number view; from the first step it
        // exits the whole app through AppManager.
        if (step == 1) {
            step = 0;
            id_login_first_step.setVisibility(View.VISIBLE);
            id_login_second_step.setVisibility(View.GONE);
        } else {
            AppManager.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when bindAuthService has run, since a connection exists only after a
        // face-login request.
        if (authConnection != null) {
            unbindService(authConnection);
        }
        // Pairs with the registration in initViews.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(faceCheckReceiver);
    }
}
