/*
 * Lets a new user pick one of four roles, verifies their face through an in-app AIDL face service,
 * then registers the account and returns the cellphone to the caller. The steps run in order:
 * btnClick records the role and asks for camera and storage permissions, and onPermissionResult
 * sets fetchPending and binds the service. onServiceConnected configures the service and calls
 * fetchUserInfo, which stores certToken and launches face authentication. A success code from the
 * AIDL callback (via handler) or a local "FaceLoginActivity" broadcast while faceCheckType is 2
 * calls registerUser, which runs the faces check and then register with the cellphone, password
 * and code from the starting intent.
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
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.IdentityPagerAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.HttpResult;
import com.belvalin.hospitalsupervision.model.IdentityEntity;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ExceptionHandler;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;
import com.belvalin.hospitalsupervision.widget.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 选择身份
 */

public class SelectIdentityActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.hicvp) HorizontalInfiniteCycleViewPager viewPager;

    @BindView(R.id.title) AccountTitleView title;

    private IdentityPagerAdapter identityAdapter;

    private FaceCheckReceiver faceReceiver;

    private String cellphone;
    private String password;
    private String verifyCode;
    private String certToken;

    /**
     * Order matters: the pager position is the index into this array, and registerUser sends 3
     * minus that index as the role.
     */
    private final IdentityEntity[] identities = {
            new IdentityEntity(R.drawable.identify_one, "医护人员", R.color.identify_bgcolor1),
            new IdentityEntity(R.drawable.identify_two, "科室负责人", R.color.identify_bgcolor2),
            new IdentityEntity(R.drawable.identify_four, "医保办人员", R.color.identify_bgcolor3),
            new IdentityEntity(R.drawable.identify_three, "医保局人员", R.color.identify_bgcolor1),
    };

    /**
     * Index into identities, read from the pager when the next-step button is pressed.
     */
    private int selectedRole = 0;

    /**
     * Null until the service connects and again after it disconnects.
     */
    IZalleRoAidlInterface authService;

    ServiceConnection serviceConnection;

    /**
     * Set before binding and cleared in onServiceConnected, so a connection that follows a
     * permission grant fetches a token once.
     */
    private boolean fetchPending;

    /**
     * Registers when the face check succeeded, otherwise passes the check result on.
     */
    private static ObservableSource registerIfSuccess(final RSAEncryptRequestParameter parameter, HttpResult result) throws Exception {

        // A passing faces check switches to register and sends the parameter's string form; a
        // failing one is passed on unchanged so the subscriber can show its message.
        if (result.isSuccess()) {
            return RetrofitManager.getInstance()
                    .createService(HospitalApi.class)
                    .register(parameter.toString());
        }

        return Observable.just(result);
    }


    private void onPermissionResult(Boolean granted) throws Exception {

        // Without permission nothing is bound, and the user only sees a hint to enable it in
        // settings.
        if (granted) {
            
            // bindService connects asynchronously; the token request starts once it has connected.
            fetchPending = true;
            openLockPattern();

        } else {
            ToastUtils.show(context, "请在设置－应用程序开启相关权限");
        }
    }


    private void fetchUserInfo(String cellphone) {

        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getToken(cellphone).
                compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<UserInfo>(this, "") {

                    @Override
                    public void onSuccess(UserInfo userInfo) throws RemoteException {

                        // Kept for the faces call in registerUser, which sends it with the
                        // cellphone.
                        certToken = userInfo.getCertToken();

                        // faceCheckType 2 tells FaceCheckReceiver to handle the broadcast; for any
                        // other mode the receiver does nothing.
                        application.faceCheckType = 2;

                        // 启动刷脸！！！
                        AuthRequestContent content = new AuthRequestContent();
                        content.setCertToken(certToken);
                        content.setCertTokenSignature(userInfo.getCertTokenSignature());
                        content.setMode(0x42);
                        content.setFullName(userInfo.getUserRealName());
                        content.setIdNum(userInfo.getIdCard());

                        // Needs authService to be connected; fetchUserInfo is called only from
                        // onServiceConnected, after authService is set.
                        authService.launchAuth(content);

                        //刷脸回调
                        authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {

                            @Override
                            public void onAuthResult(AuthResultContent content) {
                                int retCode = content.getRetCode();             // 返回码
                                String retMessage = content.getRetMessage();    // 返回信息

                                //调试
                                Log.d("LoginActivity",
                                        String.format(Locale.CHINA, "调试：\n\n 返回码: %d\n\n 返回信息: %s", retCode, retMessage));

                                // Only return code 10000 counts as success. onAuthResult runs on a
                                // binder thread, so registration is handed to the main thread
                                // through handler instead of being called directly.
                                if (retCode == 10000) {

                                    //通过Handler发送一个消息，在主线程中处理注册
                                    handler.sendEmptyMessage(1);

                                } else {
                                    ToastUtils.show(context, retMessage);
                                }
                            }


                        });

                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                });



    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper;
     * message 1 runs registerUser there.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                registerUser();
            }
        }

    };


    /**
     * A second route into registration, fed by a local broadcast with action "FaceLoginActivity"
     * that is registered in initViews.
     */
    public class FaceCheckReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts unless fetchUserInfo has set the face-check mode to 2 for this
            // screen.
            if (application.faceCheckType != 2) return;

            LogUtils.d("选择身份刷脸回调...........");

            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            // A broadcast without extras is ignored even when the action matches.
            if (null != bundle && null != action) {
                if (action.equals("FaceLoginActivity")) {

                    registerUser();
                }
            }
        }
    }

    /**
     * Closes the loading dialog opened by registerUser, turns the throwable into a readable
     * message and shows it.
     */
    private void handleRegisterError(Throwable e) throws Exception {
        LoadingDialog.dismiss();
        ResponeThrowable throwable = ExceptionHandler.handleException(e);
        ToastUtils.show(context, throwable.getErrorMsg());
        e.printStackTrace();
    }

    /**
     * Errors from the permission request are only printed; the user sees nothing.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();

    }

    /**
     * 打開刷臉服務
     */
    private void openLockPattern() throws RemoteException {

        // setPackage makes the implicit service intent resolve to this app's own component, which
        // bindService requires on Android 5.0 and later.
        Intent intent = new Intent("android.intent.action.zallero.service");
        intent.setPackage(getPackageName());
        serviceConnection = new ServiceConnection() { //AIDL的服务对接回调
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                authService = IZalleRoAidlInterface.Stub.asInterface(service);
                try {
                    // 配置刷脸参数
                    authService.setZalleRoConfig(new ZalleRoConfigBean());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Fetches the token only when a permission grant asked for it, and clears the flag
                // first so a reconnect does not start a second face check.
                if (fetchPending) {
                    fetchPending = false;
                    // 请求微金令牌，启动刷脸
                    fetchUserInfo(cellphone);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                authService = null;
            }
        };

        // BIND_AUTO_CREATE starts the service if needed; serviceConnection is kept so onDestroy
        // can unbind it.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE); //绑定刷脸服务

    }

    /**
     * faces must pass before register is called; both outcomes arrive at the same subscriber.
     */
    private void registerUser() {

        // Both the result consumer and the error consumer close this dialog.
        LoadingDialog.show(this, "");

        final RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(cellphone);
        parameter.setCode(verifyCode);
        parameter.setPassword1(password);
        parameter.setPassword2(password);
        // The role code is 3 minus the pager index: index 0 sends "3", index 1 sends "2", index 3
        // sends "0".
        parameter.setUserRole("" + (3 - selectedRole));

        // faces runs first, and flatMap calls register only when faces succeeds. Either call's
        // reply reaches the one result consumer, and any error reaches handleRegisterError.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .faces(cellphone, certToken)
                .flatMap(result -> registerIfSuccess(parameter, result))
                .compose(RxLifecycleHelper.<Object>bindActivity(this))
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) {
                        LoadingDialog.dismiss();
                        // An HttpResult is only shown as a message. A successful BaseResponse
                        // finishes the screen with the cellphone as its result, and a failed one
                        // shows its message.
                        if (o instanceof HttpResult) {

                            HttpResult result = (HttpResult) o;
                            if (result == null) {
                                return;
                            }
                            ToastUtils.show(context, result.getMsg());

                        } else if (o instanceof BaseResponse) {

                            BaseResponse response = (BaseResponse) o;
                            if (response == null) {
                                return;
                            }

                            if (response.isSuccess()) {
                                ToastUtils.show(context, "注册成功");

                                Intent intent = new Intent();
                                intent.putExtra("cellphone", cellphone);
                                setResult(Activity.RESULT_OK, intent);

                                finish();

                            } else {
                                ToastUtils.show(context, response.getMsg());
                            }

                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleRegisterError(throwable);
                    }

                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The starting activity must supply the extras "cellphone", "pwd" and "code"; any that are
        // missing leave these fields null.
        cellphone = getIntent().getStringExtra("cellphone");
        password = getIntent().getStringExtra("pwd");
        verifyCode = getIntent().getStringExtra("code");

        ImmersionBar.with(this)
                .titleBar(title)
                .init();

        identityAdapter = new IdentityPagerAdapter(context, identities);
        viewPager.setAdapter(identityAdapter);

        faceReceiver = new FaceCheckReceiver();
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(SelectIdentityActivity.this).registerReceiver(faceReceiver, new IntentFilter("FaceLoginActivity"));

    }

    @OnClick(R.id.btn_nextStep)
    public void btnClick(View view) {

        // getRealItem gives the index into identities rather than the cycling pager's raw
        // position.
        selectedRole = viewPager.getRealItem();

        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean granted) throws Exception {
                onPermissionResult(granted);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logError(throwable);
            }
        });
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * With isBaseOnWidth false, this activity is sized as if the screen were 640 dp tall.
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
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if a bind was attempted, because unbindService throws for a connection that
        // was never bound.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(faceReceiver);
    }


}
