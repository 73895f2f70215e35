/*
 * Collects an ID number, a name and an ID validity period, and hands them to an OnNextListener
 * when the next button is tapped. The two CheckEditText fields report validity through onIdCheck
 * and onNameCheck. The date row opens a TimePickDialog whose confirm calls onConfirm. Each of
 * these callbacks updates one flag and then calls updateButton, which enables the button only
 * while all three flags are true. The dialog is created on first use and dropped when the page
 * leaves the window.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.TimePickDialog;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SecureKeyboard;
import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.widget.CheckEditText;

import java.util.Locale;

/**
 * GA实名认证 填写信息
 */

public class GaInputDataPage extends BasePage implements View.OnClickListener, CheckEditText.OnCheckListener, TimePickDialog.OnConfirmListener {

    public RelativeLayout nameLayout;
    public LinearLayout idLayout;

    public CheckEditText idEdit, nameEdit;
    public TextView endTimeText;

    public Button nextButton;
    public RelativeLayout endDateLayout;
    public TimePickDialog timePickDialog;

    /**
     * All three start false, so the button can only be enabled after each check has reported valid
     * at least once.
     */
    public boolean idValid, nameValid, dateValid;
    public String startDate, endDate;
    public SecureKeyboard secureKeyboard;

    public GaInputDataPage(Context context) {
        this(context, null);
    }

    public GaInputDataPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 将yyyyMMdd格式的日期字符串格式化为yyyy.MM.dd
     */
    public static String formatDate(String dateStart) {
        // A null input gives an empty string, and "00000000" gives the long-term-valid text.
        // Otherwise "20200115" becomes "2020.01.15". Any other input needs at least six characters
        // for the substrings.
        if (null == dateStart) {
            return "";
        }
        if (dateStart.equals("00000000")) {
            return "长期有效";
        } else {
            return dateStart.substring(0, 4) + "." + dateStart.substring(4, 6) + "." + dateStart.substring(6);
        }
    }

    public GaInputDataPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final Context context;


    @Override
    public int getInflateView() {
        return R.layout.wa_page_ga_input_data;
    }


    public OnNextListener nextListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (null != nextListener) {
                // The raw text of both fields is sent with startDate and endDate, which stay null
                // until a date has been confirmed.
                nextListener.submit(idEdit.getText().toString(), nameEdit.getText().toString(), startDate, endDate);
            }
        } else if (v.getId() == R.id.rl_expiredTime) {
            // Hides the secure keyboard and clears the ID field's focus before the picker is
            // shown.
            if (secureKeyboard != null && secureKeyboard.visible) {
                secureKeyboard.hide();
            }
            idEdit.clearFocus();
            // The dialog is built once and reused; this page is its confirm listener, so
            // confirming calls onConfirm.
            if (null == timePickDialog) {
                timePickDialog = new TimePickDialog(context);
                timePickDialog.confirmListener = this;
            }
            timePickDialog.show();
        }
    }

    public void setmListner(OnNextListener listener) {
        nextListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != timePickDialog && timePickDialog.isShowing()) {
            timePickDialog.cancel();
        }
        // Dropping the reference makes the next date click build a fresh dialog.
        timePickDialog = null;
    }

    @Override
    public void initViews() {
        super.initViews();


        nameLayout = findViewById(R.id.rl_name);
        idLayout = findViewById(R.id.ll_id);


        idEdit = findViewById(R.id.edt_id);
        nameEdit = findViewById(R.id.edt_name);

        endDateLayout = findViewById(R.id.rl_expiredTime);
        endTimeText = findViewById(R.id.tv_end_time);

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        idEdit.setOnCheckListener(this);
        nameEdit.setOnCheckListener(this);

        endDateLayout.setOnClickListener(this);
    }

    @Override
    public void onConfirm() {
        // Both dates are re-read from the dialog on every confirm. For example, "20200115" and
        // "00000000" show as "2020.01.15-长期有效". If either date is empty, dateValid becomes false
        // and the earlier text stays.
        endDate = timePickDialog.endDate;
        startDate = timePickDialog.startDate;

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            dateValid = true;
            String sdf;
            sdf = String.format(Locale.CHINA, "%s-%s", formatDate(startDate), formatDate(endDate));
            endTimeText.setText(sdf);

        } else {
            dateValid = false;
        }

        if (null != timePickDialog && timePickDialog.isShowing()) {
            timePickDialog.dismiss();
        }
        updateButton();
    }

    @Override
    public void onIdCheck(boolean valid) {
        idValid = valid;
        updateButton();
    }

    @Override
    public void onNameCheck(boolean valid) {
        nameValid = valid;
        updateButton();
    }

    @Override
    public void onTextCheck(boolean valid) {

    }

    public final void updateButton() {
        // Called after every flag change, so the button follows the latest result of each of the
        // three checks.
        nextButton.setEnabled(idValid && nameValid && dateValid);
    }

    public interface OnNextListener {
        void submit(String id, String name, String startDate, String endDate);
    }
}
