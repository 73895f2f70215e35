/*
 * Lets a signed-in user move the account to a new mobile number in two steps: request an SMS code
 * for the typed number, then submit the number and the code with the stored access token. Text
 * watchers copy each input into cellPhone and verifyCode, and they keep the submit button enabled
 * only while both are non-empty. A successful code request starts a 60-second countdown on the
 * send-code view, which blocks new requests until it ends. A successful change marks the user
 * logged out, clears the cache and finishes with RESULT_OK.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.JsonRequestParameter;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangeCellPhoneActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {

    @BindView(R.id.et_cellphone)
    EditText et_cellphone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_nextStep)
    Button btn_nextStep;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    /**
     * Both fields mirror the two inputs through onChanged and are null until the user first
     * types, so the send-code tap can pass a null number.
     */
    private String cellPhone;
    private String verifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cellphone_validate;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both inputs report to this activity, which tells them apart by view id in onChanged.
        TextWatcherHelper.of(this)
                .bind(et_cellphone)
                .bind(et_code);
        // Starts disabled because both fields are empty; onChanged enables it once each has at
        // least one character.
        btn_nextStep.setEnabled(false);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_nextStep})
    public void btnClick(View view) {
        // Taps that ClickUtils.isFastClick flags are dropped before either request is built, on
        // top of the debouncing listener the binding class installs.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Sends whatever cellPhone holds at this moment together with the fixed type code
                // "05", passed through unchanged.
                requestVerifyCode(cellPhone, "05");
                break;
            case R.id.btn_nextStep:
                // The access token is read from prefs on each tap rather than cached in a field.
                String token = prefs.getAccessToken();
                submitChangePhone(cellPhone, verifyCode, token);
                break;
        }
    }

    /**
     * Posts the token, new number and SMS code to changePhone, with the call passed through
     * RxLifecycleHelper.bindActivity(this); ResultObserver routes the outcome to onSuccess or
     * onFailure.
     */
    public void submitChangePhone(String mobile, String smsCode, String access_token) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .changePhone(access_token, mobile, smsCode)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "处理中...") {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(context, "手机号换绑成功,请重新登录");
                        // The login flag is set false and the cache cleared before setResult and
                        // finish, so whoever handles RESULT_OK finds the session already ended.
                        prefs.setLogin(false);
                        prefs.clearCache();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // On failure the screen stays open with both fields intact, so the user
                        // can correct them and submit again.
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }
                });
    }

    @Override
    public void onBeforeChanged(TextView textView, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView textView, CharSequence s, int start, int before, int count) {
        // Only the two bound inputs report here; an unknown id changes neither field but still
        // re-evaluates the button below.
        switch (textView.getId()) {
            case R.id.et_cellphone:
                cellPhone = s.toString();
                break;
            case R.id.et_code:
                verifyCode = s.toString();
                break;
        }
        // Example: a typed number with the code field still empty gives false and keeps the button
        // disabled; deleting the last character of either field turns it off again.
        boolean isEnable = StringUtils.isNotEmpty(cellPhone)
                && StringUtils.isNotEmpty(verifyCode);
        btn_nextStep.setEnabled(isEnable);
    }

    @Override
    public void onAfterChanged(TextView textView, Editable s) {
    }

    /**
     * Disables the send-code view first so that a second tap cannot fire while the SMS request is
     * in flight; onFailure re-enables it, and onSuccess hands it over to the countdown.
     */
    private void requestVerifyCode(String cellPhone, String type) {
        tv_send_code.setEnabled(false);
        JsonRequestParameter parameter = new JsonRequestParameter();
        parameter.setMobileNo(cellPhone);
        parameter.setSmsType(type);
        // The parameter object is serialised by its own toJson and sent as an application/json
        // body to sendSms.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameter.toJson());
        RetrofitManager.getInstance().createService(HospitalApi.class).sendSms(body)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "处理中...") {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.show(context, "验证码发送成功");
                        // interval emits 0, 1, 2… once per second on RxJava's computation
                        // scheduler, and take(60) stops after the 60th tick; observeOn moves each
                        // value to the main thread before it touches the view, and
                        // bindUntilEvent(DESTROY) ends the countdown if the activity is destroyed
                        // first.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(60)
                                .map(aLong -> countdownValue(aLong))
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(aLong -> updateCountdown(aLong),
                                        throwable -> logError(throwable));
                    }

                    // Value 0 is the final tick, which re-enables the view and restores its label
                    // and colour; any other value keeps it disabled and shows the remaining
                    // seconds in the second colour.
                    private void updateCountdown(Long aLong) throws Exception {
                        if (aLong == 0) {
                            tv_send_code.setEnabled(true);
                            tv_send_code.setText("获取验证码");
                            tv_send_code.setTextColor(getResources().getColor(R.color.title_bar_color));
                        } else {
                            tv_send_code.setEnabled(false);
                            tv_send_code.setText(aLong + "秒后获取");
                            tv_send_code.setTextColor(getResources().getColor(R.color.login_line_color));
                        }
                    }

                    // Counts down from 59: tick 0 maps to 59, tick 58 maps to 1, and tick 59, the
                    // last one take(60) lets through, maps to 0, which re-enables sending after
                    // about 60 seconds.
                    private Long countdownValue(Long aLong) throws Exception {
                        return 60 - 1 - aLong;
                    }

                    // Countdown errors are only printed as a stack trace, not shown to the user.
                    private void logError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Re-enables the view that requestVerifyCode disabled, since no countdown
                        // was started.
                        tv_send_code.setEnabled(true);
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }
                });
    }
}
