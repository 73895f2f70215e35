/*
 * Runs a sign-up screen. Four text fields report each change to onChanged, which stores the text
 * and decides whether the send-code text and the register button are enabled. Tapping send-code
 * checks the phone number, posts an SMS request as a JSON body and, once it succeeds, counts down
 * 60 seconds on that text's label. Tapping register checks the phone number, the password rules
 * and that both passwords match, then verifies the phone and code with the server. On success it
 * opens SelectIdentityActivity with request code 3007; when that screen returns RESULT_OK with
 * data, the phone number is handed back as this screen's result. The isCountingDown flag is shared
 * by the send path, the countdown and onChanged, so the send control stays off while a request or
 * countdown is running.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.JsonRequestParameter;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.InputUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.ValidationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注册界面
 */

public class RegistActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener, CustomAdapt {
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_cellphone)
    EditText et_cellphone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.btn_regist)
    Button btn_regist;
    @BindView(R.id.img_display_pwd)
    ImageView img_display_pwd;
    @BindView(R.id.img_display_pwdAgain)
    ImageView img_display_pwdAgain;

    /**
     * Flipped by the eye icons in btnClick; true means the matching password field currently shows
     * plain text.
     */
    private boolean isPwdVisible;
    private boolean isPwdAgainVisible;
    /**
     * Set before the SMS request goes out and cleared on request failure, at the end of the
     * countdown or on a countdown error; onChanged reads it so that typing in the phone field
     * cannot re-enable the send control mid-countdown.
     */
    private boolean isCountingDown;

    /**
     * Latest text of each field, copied in onChanged; each stays null until its field first
     * reports a change.
     */
    private String cellphone;
    private String code;
    private String password;
    private String passwordAgain;

    private void sendVerificationCode(String cellphone) {
        // A tap during a pending request or a running countdown returns here, so repeated taps
        // send only one SMS request.
        if (isCountingDown) {
            return;
        }
        // The flag is set and the control disabled before the network call, not in onSuccess, so
        // the guard above already holds while the request is in flight.
        isCountingDown = true;
        tv_send_code.setEnabled(false);
        JsonRequestParameter requestParameter = new JsonRequestParameter();
        requestParameter.setMobileNo(cellphone);
        requestParameter.setSmsType("03");
        // The parameter object is serialized to JSON and sent as the raw request body with SMS
        // type code "03".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParameter.toJson());
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .sendSms(body)
                .compose(RxLifecycleHelper.<BaseResponse>bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // Clears the flag and enables the send button again so the user can retry.
                        isCountingDown = false;
                        tv_send_code.setEnabled(true);
                        ToastUtils.show(RegistActivity.this.context, responeThrowable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.show(RegistActivity.this.context, "验证码发送成功");

                        //开始倒计时
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(60)
                                .map(aLong -> 59 - aLong)
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RegistActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(aLong -> updateCountdown(aLong),
                                        throwable -> onCountdownError(throwable));

                    }

                    private void updateCountdown(Long aLong) throws Exception {
                        // The value 0 arrives only on the last tick; it re-enables the control
                        // with the plain label, while any other value, e.g. 42, keeps it disabled
                        // and shows "重发(42)".
                        if (aLong == 0) {
                            isCountingDown = false;
                            tv_send_code.setEnabled(true);
                            tv_send_code.setText("重发");
                        } else {
                            isCountingDown = true;
                            tv_send_code.setEnabled(false);
                            tv_send_code.setText("重发(" + aLong + ")");
                        }
                    }

                    private void onCountdownError(Throwable throwable) throws Exception {
                        // This clears the flag but leaves the control disabled and its label
                        // unchanged; the next onChanged call with a phone number present enables
                        // it again.
                        isCountingDown = false;
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only the phone number and code go into the checkRegisters request. The password is passed on to
     * SelectIdentityActivity, not sent in this call.
     */
    private void doRegister(String cellphone, String password, String code) {
        // Unlike the SMS call, this request is passed to checkRegisters as the parameter object's
        // toString() result, not as a JSON RequestBody.
        RSAEncryptRequestParameter requestParameter = new RSAEncryptRequestParameter();
        requestParameter.setUsername(cellphone);
        requestParameter.setCode(code);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .checkRegisters(requestParameter.toString())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        ToastUtils.show(RegistActivity.this.context, responeThrowable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Phone, password and code are all forwarded; the request code 3007 is
                        // what onActivityResult matches.
                        Intent intent = new Intent(RegistActivity.this.context, SelectIdentityActivity.class);
                        intent.putExtra("cellphone", cellphone);
                        intent.putExtra("pwd", password);
                        intent.putExtra("code", code);
                        startActivityForResult(intent, 3007);
                    }
                });
    }

    /**
     * Only checks that all four fields hold text; format and password rules are checked later in
     * btnClick, so an enabled button does not mean the input is valid.
     */
    private boolean openLockPattern() {
        return StringUtils.isNotEmpty(cellphone) &&
                StringUtils.isNotEmpty(code) &&
                StringUtils.isNotEmpty(password) &&
                StringUtils.isNotEmpty(passwordAgain);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both controls start disabled, and onChanged enables them as the fields fill;
        // TextWatcherHelper sends changes from the four bound fields to onChanged.
        tv_send_code.setEnabled(false);
        btn_regist.setEnabled(false);
        TextWatcherHelper.of(this)
                .bind(et_cellphone)
                .bind(et_code)
                .bind(et_pwd)
                .bind(et_pwd_again);
    }

    @Override
    public void onChanged(TextView textView, CharSequence s, int start, int before, int count) {
        // The changed field is identified by view id, and then both enabled states are recomputed
        // from all four stored values, not just the one that changed.
        switch (textView.getId()) {
            case R.id.et_cellphone:
                cellphone = s.toString();
                break;
            case R.id.et_code:
                code = s.toString();
                break;
            case R.id.et_pwd:
                password = s.toString();
                break;
            case R.id.et_pwd_again:
                passwordAgain = s.toString();
                break;
            default:
                break;
        }
        // Send-code needs a non-empty phone number and no countdown in progress.
        tv_send_code.setEnabled(StringUtils.isNotEmpty(cellphone) && !isCountingDown);
        btn_regist.setEnabled(openLockPattern());
    }

    @Override
    public void onBeforeChanged(TextView textView, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onAfterChanged(TextView textView, Editable s) {

    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // fl_head is registered as the title bar so the header is laid out clear of the immersive
        // status bar.
        ImmersionBar.with(this)
                .titleBar(R.id.fl_head)
                .init();
    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth returning false, this makes screen adaptation scale against
        // a design height of 640 dp instead of the width.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @OnClick({
            R.id.tv_send_code,
            R.id.img_display_pwd,
            R.id.img_display_pwdAgain,
            R.id.btn_regist,
            R.id.tv_login_account,
    })
    public void btnClick(View view) {
        // Failed checks set promptMessage and break out of the switch to the toast at the end;
        // every path that succeeds or needs no message returns first.
        String promptMessage;
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Send-code checks for an empty phone number first and then for the format with
                // InputUtils.isMobileNumber.
                if (StringUtils.isEmpty(cellphone)) {
                    promptMessage = "请输入手机号";
                    break;
                }
                if (!InputUtils.isMobileNumber(cellphone)) {
                    promptMessage = "手机号码格式不正确";
                    break;
                }
                sendVerificationCode(cellphone);
                return;
            case R.id.img_display_pwd:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it; the selected state drives the icon, and
                // the cursor is moved back to the end of the text after the switch.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    img_display_pwd.setSelected(true);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_pwd.setSelected(false);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_pwd.setSelection(et_pwd.getText().length());
                return;
            case R.id.img_display_pwdAgain:
                isPwdAgainVisible = !isPwdAgainVisible;
                if (isPwdAgainVisible) {
                    img_display_pwdAgain.setSelected(true);
                    et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_pwdAgain.setSelected(false);
                    et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_pwd_again.setSelection(et_pwd_again.getText().length());
                return;
            case R.id.btn_regist://开始注册
                // Register checks the phone format with ValidationUtils.isPhone, which is a
                // different helper from the send-code path. It then checks password length, the
                // letter-and-digit rule and the match, in that order, and shows only the first
                // failing message. The code itself is only required to be non-empty, through
                // openLockPattern.
                if (!ValidationUtils.isPhone(cellphone)) {
                    promptMessage = "手机号码格式不正确";
                    break;
                }
                if (!InputUtils.isValidPassword(password)) {
                    promptMessage = "密码至少为6位,不能超过16位";
                    break;
                }
                if (!InputUtils.isAlphanumeric(password)) {
                    promptMessage = "密码必须包含字母和数字";
                    break;
                }
                if (!password.equals(passwordAgain)) {
                    promptMessage = "俩次密码输入不一致";
                    break;
                }
                doRegister(cellphone, password, code);
                return;
            case R.id.tv_login_account:
                //登录
                finish();
                return;
            default:
                return;
        }
        ToastUtils.show(context, promptMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 3007 is handled, and null data leaves this screen
        // open. The phone number passed back is the one SelectIdentityActivity returned, not the
        // local field.
        if (requestCode == 3007 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String cellphone = data.getStringExtra("cellphone");
            Intent intent = new Intent();
            intent.putExtra("cellphone", cellphone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
