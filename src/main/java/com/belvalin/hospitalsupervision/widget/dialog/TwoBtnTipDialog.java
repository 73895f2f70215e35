/*
 * Two-button tip dialog whose message and button labels can override the layout defaults. Cancel
 * always dismisses and then reports onCancel, while confirm reports action 1 to a
 * DialogActionListener.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalin.hospitalsupervision.R;

/**
 * 自定义样式中间提示选择框, 左右两按钮
 */
public class TwoBtnTipDialog extends com.flyco.dialog.widget.base.BaseDialog<TwoBtnTipDialog> {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_dialogContent)
    TextView tv_dialogContent;

    private final String content, cancelText, confirmText;
    private DialogActionListener listener;

    public TwoBtnTipDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);

        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    /**
     * False by default, so confirm leaves the dialog open and the listener decides whether to
     * dismiss.
     */
    private boolean dismissOnClick;

    private void onConfirmClick(View v) {
        // When set, dismissal happens before the listener runs, and it still happens if no
        // listener is set.
        if (dismissOnClick) {
            dismiss();
        }

        if (null == listener) return;
        listener.onAction(1);
    }

    private void onCancelClick(View v) {
        // Dismiss comes first, so cancel closes the dialog even with no listener.
        dismiss();

        if (null == listener) return;
        listener.onCancel();
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.layout_two_btn_tip_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
        // Null or empty strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(content))
            tv_dialogContent.setText(content);

        if (!TextUtils.isEmpty(cancelText))
            tv_cancel.setText(cancelText);

        if (!TextUtils.isEmpty(confirmText))
            tv_confirm.setText(confirmText);

        // Method references route both clicks to the private handlers above.
        tv_cancel.setOnClickListener(this::onCancelClick);
        tv_confirm.setOnClickListener(this::onConfirmClick);
    }
}
