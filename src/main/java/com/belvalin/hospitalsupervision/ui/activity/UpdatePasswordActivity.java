/*
 * Lets a user change their password. Each edit to the three fields reaches onChanged, which stores
 * the latest text and enables the commit button only while all three fields are non-empty. A
 * commit click checks that the two new entries match and pass the InputUtils length and
 * letter-and-digit checks. Only then does it send the old, new and repeated passwords, wrapped in
 * RSAEncryptRequestParameter, to restPassword with the access token from the launching intent. On
 * success, the intent's type extra decides between returning RESULT_OK to the caller and clearing
 * the login state before reopening LoginActivity.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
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
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.belvalin.hospitalsupervision.utils.InputUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * TextChangeListener lets the three bound fields report their edits here, and CustomAdapt lets
 * isBaseOnWidth and getSizeInDp set this screen's sizing.
 */
public class UpdatePasswordActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener,CustomAdapt {

    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.et_oldPwd)
    EditText et_oldPwd;
    @BindView(R.id.et_newPwd)
    EditText et_newPwd;
    @BindView(R.id.et_newPwdAgain)
    EditText et_newPwdAgain;
    @BindView(R.id.img_display_pwd)
    ImageView img_display_pwd;
    @BindView(R.id.img_display_pwdAgain)
    ImageView img_display_pwdAgain;
    @BindView(R.id.img_display_oldPwd)
    ImageView img_display_oldPwd;

    /**
     * Both values are read once in initViews. type falls back to 0 when the extra is absent, and
     * only the value 1 takes the return-to-caller path after success.
     */
    private String accessToken;
    private int type;
    /**
     * Each holds the latest text of its field and stays null until that field is first edited.
     */
    private String oldPwd ,newPwd,newPwdAgain;
    /**
     * Each flag flips on every click of its eye icon. False selects PasswordTransformationMethod,
     * and true shows the text plainly.
     */
    private boolean isOldPwdVisible,isNewPwdVisible,isNewPwdAgainVisible;


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        accessToken = getIntent().getStringExtra("accessToken");
        type= getIntent().getIntExtra("type",0);
        // The button starts disabled because the three strings are still null, and onChanged is
        // the only place that enables it.
        btn_commit.setEnabled(false);
        // All three fields share this listener, so onChanged has to tell them apart by view id.
        TextWatcherHelper.of(this).bind(et_oldPwd).bind(et_newPwd).bind(et_newPwdAgain);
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
    public void onBeforeChanged(TextView view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView view, CharSequence s, int start, int before, int count) {
        switch (view.getId()){
            case R.id.et_oldPwd:
                oldPwd = s.toString();
                break;
            case R.id.et_newPwd:
                newPwd = s.toString();
                break;
            case R.id.et_newPwdAgain:
                newPwdAgain = s.toString();
                break;
        }
        // The button state is recomputed after every edit to any field, so clearing one field
        // disables it again. For example, old "a", new "b" and an empty repeat leave it disabled.
        btn_commit.setEnabled((StringUtils.isNotEmpty(oldPwd) && StringUtils.isNotEmpty(newPwd) && StringUtils.isNotEmpty(newPwdAgain)));
    }

    @Override
    public void onAfterChanged(TextView view, Editable s) {

    }

    @OnClick({R.id.img_back,R.id.btn_commit,R.id.img_display_pwd,R.id.img_display_pwdAgain,R.id.img_display_oldPwd})
    public void btnClick(View view) {
        // Clicks that ClickUtils.isFastClick flags are dropped before any branch runs.
        if(ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_display_oldPwd:
                // The icon's selected state mirrors the flag, so the icon can show which mode the
                // field is in.
                isOldPwdVisible = !isOldPwdVisible;
                if (isOldPwdVisible) {
                    img_display_oldPwd.setSelected(true);
                    et_oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_oldPwd.setSelected(false);
                    et_oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation is swapped, the cursor is moved to the end of the text.
                et_oldPwd.setSelection(et_oldPwd.getText().length());
                break;
            case R.id.img_display_pwd:
                isNewPwdVisible = !isNewPwdVisible;
                if (isNewPwdVisible) {
                    img_display_pwd.setSelected(true);
                    et_newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_display_pwd.setSelected(false);
                    et_newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_newPwd.setSelection(et_newPwd.getText().length());
                break;
            case R.id.img_display_pwdAgain:
                isNewPwdAgainVisible = !isNewPwdAgainVisible;
                if(isNewPwdAgainVisible){
                    img_display_pwdAgain.setSelected(true);
                    et_newPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    img_display_pwdAgain.setSelected(false);
                    et_newPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_newPwdAgain.setSelection(et_newPwdAgain.getText().length());
                break;
            case R.id.btn_commit:
                // The checks run in order and stop at the first failure: mismatch, then length,
                // then letters and digits. For example, "abc123" against "abc124" only shows the
                // mismatch toast. newPwd cannot be null here, because the button is enabled only
                // once all three strings are non-empty.
                if(!newPwd.equals(newPwdAgain)){
                    ToastUtils.show(this, "俩次密码输入不一致");
                }else if(!InputUtils.isValidPassword(newPwd)){
                    ToastUtils.show(this, "新密码至少为6位,不能超过16位");
                }else if(!InputUtils.isAlphanumeric(newPwd)){
                    ToastUtils.show(this, "新密码必须包含字母和数字");
                }else{
                    submitNewPassword();
                }
                break;
        }
    }


    private void submitNewPassword() {
        // The repeated entry is sent alongside the new one. The request carries
        // parameter.toString() rather than the object itself.
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setPassword1(oldPwd);
        parameter.setPassword2(newPwd);
        parameter.setPassword3(newPwdAgain);

        // RxLifecycleHelper.bindActivity ties the request to this activity's lifecycle, and
        // ResultObserver receives the progress text to show while it runs.
        RetrofitManager.getInstance().createService(HospitalApi.class).restPassword(accessToken, parameter.toString())
                .compose(RxLifecycleHelper.bindActivity(UpdatePasswordActivity.this))
                .subscribe(new ResultObserver(this, "处理中...") {
                    @Override
                    public void onFailure(ResponeThrowable ex) {
                        ToastUtils.show(UpdatePasswordActivity.this.context, ex.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(UpdatePasswordActivity.this.context, "密码修改成功");
                        // For type 1 only this screen closes, and the caller receives RESULT_OK.
                        if(type==1){
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else {
                            // otherwise the user has to log in again
                            prefs.setLogin(false);
                            // The login flag and cache are cleared before LoginActivity is
                            // started, and AppManager.finishAllActivity runs after that start.
                            prefs.clearCache();
                            openActivity(LoginActivity.class);
                            AppManager.getInstance().finishAllActivity();
                        }
                    }

                });
    }

    /**
     * Returning false with a size of 640 has AutoSize scale this screen against a 640 dp design
     * height instead of a width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}
