/*
 * Dialog with a message, an update button and a cancel icon. The button reports action 0 to a
 * DialogActionListener, and the icon dismisses the dialog and then reports onCancel. When
 * forceUpdate is true the cancel icon is removed, so the icon's dismiss path is not available.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.StringUtils;

public class VessionUpdateDialog extends com.flyco.dialog.widget.base.BaseDialog<VessionUpdateDialog> {
    @BindView(R.id.tv_update_msg)
    TextView tv_update_msg;
    @BindView(R.id.btn_vession_update)
    Button btn_vession_update;
    @BindView(R.id.iv_update_cancel)
    ImageView iv_update_cancel;

    private DialogActionListener listener;

    private final String updateMessage;
    private final boolean forceUpdate;

    public VessionUpdateDialog(Context context, String updateMessage, boolean forceUpdate) {
        super(context);
        this.updateMessage = updateMessage;
        this.forceUpdate = forceUpdate;

    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.layout_vession_update_tip, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
        // A message that StringUtils.isNotEmpty rejects keeps the layout's default text.
        if (StringUtils.isNotEmpty(updateMessage))
            tv_update_msg.setText(updateMessage);

        // GONE also frees the icon's layout space, unlike INVISIBLE.
        iv_update_cancel.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        btn_vession_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == listener) return;

                // The update button does not dismiss the dialog; the listener handles what
                // follows.
                listener.onAction(0);
            }
        });
        iv_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the null check, so the icon closes the dialog even
                // without a listener.
                dismiss();
                if (null == listener) return;

                listener.onCancel();
            }
        });
    }
}
