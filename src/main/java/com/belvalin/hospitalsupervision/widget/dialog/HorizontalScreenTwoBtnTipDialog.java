/*
 * Shows a message with Cancel and Confirm buttons and reports which one was pressed. The views are
 * bound with ButterKnife in onCreateView, and setUiBeforShow then replaces the layout's default
 * text with any non-empty strings passed in and wires the clicks. Cancel closes the dialog and
 * calls onCancel. Confirm calls onAction(1) and closes the dialog only when dismissOnConfirm is
 * set.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.belvalin.hospitalsupervision.R;

/**
 * 通用提示对话框
 */
public class HorizontalScreenTwoBtnTipDialog extends BaseDialog<HorizontalScreenTwoBtnTipDialog> {

    private final String content;
    private final String cancelText;
    private final String confirmText;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_dialogContent)
    TextView tv_dialogContent ;
    private DialogActionListener listener;
    /**
     * False by default, so Confirm leaves the dialog showing until the listener or the caller
     * closes it.
     */
    private boolean dismissOnConfirm;

    public HorizontalScreenTwoBtnTipDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        this.content=content;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
    }

    private void onConfirmClick(View v) {
        // Any dismiss happens before the listener runs.
        if (dismissOnConfirm){
            dismiss();
        }
        if (listener==null){
            return;
        }
        listener.onAction(1);
    }

    private void onCancelClick(View v) {
        // Cancel always closes the dialog, even when no listener is set.
        dismiss();
        if (listener==null){
            return;
        }
        listener.onCancel();
    }

    @Override
    public View onCreateView() {
        // Width scale 0.5 for this dialog.
        widthScale(0.5f);
        View view = View.inflate(mContext, R.layout.layout_horizontalscreen_two_btn_tip_dialog, null);
        // Fills the @BindView fields, which setUiBeforShow relies on.
        ButterKnife.bind(this,view);
        return view;
    }

    public void setOnDialogClickListener(DialogActionListener listener){
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
        // TextUtils.isEmpty is true for null as well as "", so either one keeps the text that is
        // already in the layout.
        if (!TextUtils.isEmpty(content)){
            tv_dialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)){
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)){
            tv_confirm.setText(confirmText);
        }
        tv_cancel.setOnClickListener((v)->onCancelClick(v));
        tv_confirm.setOnClickListener((v)->onConfirmClick(v));
    }
}
