/*
 * Phone number check screen where the next-step button is enabled only while both the phone field
 * and the code field hold text. Each field reports its edits through TextWatcherHelper to
 * onChanged, which stores the latest text for that field and recomputes the button state. Clicks
 * on send-code and next-step first pass a fast-click check before being dispatched by id. A result
 * with request code 30011 and RESULT_OK is passed back to this screen's caller as RESULT_OK, and
 * the screen closes.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.ClickUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;

/**
 * 手机号验证
 */
public class CellphoneValidateActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {

    private String cellphone;
    private String code;

    @BindView(R.id.et_cellphone)
    EditText et_cellphone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.btn_nextStep)
    Button btn_nextStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cellphone_validate;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both et_cellphone and et_code are watched.
        TextWatcherHelper.of(this).bind(et_cellphone);
        TextWatcherHelper.of(this).bind(et_code);
        // The button starts disabled because both fields start empty; only onChanged turns it on.
        btn_nextStep.setEnabled(false);
    }

    @Override
    public void onBeforeChanged(TextView view, CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void onAfterChanged(TextView view, Editable editable) {

    }

    @Override
    public void onChanged(TextView view, CharSequence charSequence, int i1, int i2, int i3) {
        switch (view.getId()) {
            case R.id.et_cellphone:
                cellphone = charSequence.toString();
                break;
            case R.id.et_code:
                code = charSequence.toString();
                break;
            default:
                break;
        }
        // Both stored values must be non-empty. For example, if a phone number is typed and the
        // code field is then cleared, code becomes "" and the button goes back to disabled.
        boolean nextBtnEnabled = StringUtils.isNotEmpty(cellphone) && StringUtils.isNotEmpty(code);
        btn_nextStep.setEnabled(nextBtnEnabled);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_nextStep})
    public void btnClick(View view) {
        // Returns early when ClickUtils.isFastClick reports true for this view, before any branch
        // runs.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_send_code: // 获取验证码
                break;
            case R.id.btn_nextStep: // 下一步
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30011 together with RESULT_OK ends this screen. Any other result is
        // handed to the superclass and otherwise ignored.
        if (requestCode == 30011 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
