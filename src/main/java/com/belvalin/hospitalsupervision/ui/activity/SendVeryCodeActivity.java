/*
 * Second step of an SMS login. It sends a verification code to the phone number passed in the
 * intent, runs a resend countdown, and logs in when the code view reports a complete code.
 * initViews reads the number and device details, then sends the first code. A successful send
 * starts a 60-tick countdown that drives the enabled state and text of tv_count_down. Once the
 * code is complete, login posts the number, code and device details to loginSms, and a response
 * with token info is stored in prefs before MainActivity opens.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.JsonRequestParameter;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.DeviceInfoUtils;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.Textview.VerificationCodeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendVeryCodeActivity extends BaseActivity implements VerificationCodeView.OnCodeFinishListener {

    @BindView(R.id.id_very_code)
    VerificationCodeView codeView;

    @BindView(R.id.tv_cellphone) TextView tv_cellphone;
    @BindView(R.id.tv_count_down) TextView tv_count_down;

    /**
     * Phone number from the intent, used both as the SMS target and as the login username.
     */
    private String cellphone;
    private String deviceModel;
    private String deviceBrand;
    private String osVersion;

    /**
     * Stores the token, then the user taken from it, and marks the session as logged in before
     * opening MainActivity. The caller has already checked that getTokenInfo is not null.
     */
    private void onLoginSuccess(UserData data) {
        prefs.saveToken(data.getTokenInfo());

        UserInfo loginUser = data.getTokenInfo().getLoginUser();
        prefs.saveUserInfo(loginUser);

        /**
         * 有效的登录标志
         */
        prefs.setLogin(true);
        openActivity(MainActivity.class);
    }

    private void showCountDown(Long aLong) throws Exception {
        // Receives 0 on the last tick. Every earlier tick keeps the view disabled and shows the
        // seconds left.
        if (aLong == 0) {
            tv_count_down.setEnabled(true);
            tv_count_down.setText("重新发送");
        } else {
            tv_count_down.setEnabled(false);
            tv_count_down.setText(aLong + "s");
        }
    }

    private void sendSmsCode(String strMobile) {
        // Blocks further taps while the request is pending. onFailure re-enables the view, while a
        // success leaves that to the countdown.
        tv_count_down.setEnabled(false);
        JsonRequestParameter param = new JsonRequestParameter();
        param.setMobileNo(strMobile);
        param.setSmsType("09");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toJson());
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .sendSms(body)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        tv_count_down.setEnabled(true);
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        startCountDown();
                    }
                });
    }

    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Turns the tick index into seconds left: tick 0 gives 59 and tick 59 gives 0. Like logError,
     * it declares throws Exception so it fits RxJava's Function and Consumer lambdas.
     */
    private static Long toRemainingSeconds(Long aLong) throws Exception {
        return 60 - 1 - aLong;
    }

    /**
     * 登录
     * @param code 验证码
     */
    private void login(String code) {
        RSAEncryptRequestParameter param = new RSAEncryptRequestParameter();
        param.setUsername(cellphone);
        param.setCode(code);
        param.setDeviceType("1");
        param.setDeviceId(prefs.getDeviceId());

        // The mobile model is the brand and the model joined by one space, with either part left
        // out when it is empty. For brand A and model B the result is "A B".
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.isNotEmpty(deviceBrand)) {
            buffer.append(deviceBrand);
        }
        buffer.append(" ");

        if (StringUtils.isNotEmpty(deviceModel)) {
            buffer.append(deviceModel);
        }

        if (StringUtils.isNotEmpty(buffer.toString())) {
            param.setMobileModel(buffer.toString());
        }

        /**
         * os版本
         */
        param.setOsVersion("android " + osVersion);

        // The request is built from param.toString(), not from a JSON RequestBody as in
        // sendSmsCode.
        RetrofitManager.getInstance().createService(HospitalApi.class).loginSms(param.toString())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<UserData>(this, "正在登录...") {
                    @Override
                    public void onSuccess(UserData data) {
                        // A successful response without token info counts as a failed login: only
                        // a toast is shown and the user stays on this screen.
                        if (data.getTokenInfo() != null) {
                            ToastUtils.show(context, "登录成功");
                            onLoginSuccess(data);
                        } else {
                            ToastUtils.show(context,"用户信息获取失败");
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context,throwable.getErrorMsg());
                    }

                });
    }

    private void startCountDown() {
        // Ticks 0 through 59 arrive one per second, so the view shows 59s first and reaches 0
        // about a minute after the send succeeded. Results are applied on the main thread, and the
        // subscription ends when the activity is destroyed.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> toRemainingSeconds(aLong))
                .observeOn(AndroidSchedulers.mainThread())
                /*
                 * 页面销毁时取消订阅
                 */
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> showCountDown(aLong), e -> logError(e));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_very_code;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cellphone = getIntent().getStringExtra("cellphone");

        /**
         * 获取设备相关信息
         */
        deviceModel = DeviceInfoUtils.getDeviceModel();
        deviceBrand = DeviceInfoUtils.getDeviceBrand();
        osVersion = DeviceInfoUtils.getOsVersion();

        tv_cellphone.setText(cellphone);
        codeView.setOnCodeFinishListener(this);

        // The code is sent on entry; each send starts the countdown once the SMS request succeeds.
        sendSmsCode(cellphone);
    }

    @Override
    public void onCodeChanged(View view, String content) {

    }

    /**
     * 验证码验证完整后进行登录
     */
    @Override
    public void onCodeCompleted(View view, String content) {
        // Hides the keyboard, then sends one login request for each completed code.
        KeyboardUtils.hideKeyboard(this);

        login(content);
    }

    @OnClick({R.id.tv_count_down, R.id.img_back})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();

                break;
            case R.id.tv_count_down:
                // Because sendSmsCode and showCountDown disable tv_count_down, the resend click
                // only fires after a failed send or once the countdown has reached 0.
                sendSmsCode(cellphone);
                break;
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
}
