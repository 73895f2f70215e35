/*
 * Shows a message with a single button; the text is bound with ButterKnife and any non-empty
 * strings passed in replace the layout defaults. Pressing the button closes the dialog first and
 * then reports onAction(1) if a listener is set.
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

public class OneBtnTipDialog extends BaseDialog<OneBtnTipDialog> {

    private final String content;
    private final String buttonText;
    @BindView(R.id.tv_i_konwn)
    TextView tv_i_konwn;
    @BindView(R.id.tv_dialogContent)
    TextView tv_dialogContent ;
    private DialogActionListener listener;

    public OneBtnTipDialog(Context context, String content, String buttonText) {
        super(context);
        this.content=content;
        this.buttonText=buttonText;
    }


    private void onConfirmClick(View v) {
        // Closes the dialog even when no listener is set, so the button always works.
        dismiss();
        if (listener==null){
            return;
        }
        listener.onAction(1);
    }



    @Override
    public View onCreateView() {
        // Width scale 0.8.
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.layout_one_btn_tip_dialog, null);
        ButterKnife.bind(this,view);
        return view;
    }

    public void setOnDialogClickListener(DialogActionListener listener){
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
        // Null or empty strings keep the text that is already in the layout.
        if (!TextUtils.isEmpty(content)){
            tv_dialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(buttonText)){
            tv_i_konwn.setText(buttonText);
        }
        tv_i_konwn.setOnClickListener((v)->onConfirmClick(v));
    }
}
