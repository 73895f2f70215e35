/*
 * Shows the text it was given in tv_zfyy, with a close image that dismisses the dialog; it reports
 * nothing back to the caller.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.belvalin.hospitalsupervision.R;

public class ProtocolCancelDialog extends BaseDialog<ProtocolCancelDialog> {
    private String content;
    @BindView(R.id.tv_zfyy)
    TextView tv_zfyy;
    @BindView(R.id.img_close)
    ImageView img_close;

    public ProtocolCancelDialog(Context context, String content) {
        super(context);
        this.content=content;
    }

    @Override
    public View onCreateView() {
        // Width scale 0.8, the same as OneBtnTipDialog.
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.layout_protocol_cancel_dialog, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Set without an emptiness check; a null content leaves the TextView empty.
        tv_zfyy.setText(content);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolCancelDialog.this.dismiss();
            }
        });
    }
}
