/*
 * Shows a bottom sheet with two choices and a Cancel button. Tapping the first choice sends
 * onAction(1) and the second sends onAction(2), each followed by a dismiss. Cancel only dismisses.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.belvalin.hospitalsupervision.R;

public class SelectIdentityDialog extends BottomBaseDialog<SelectIdentityDialog> {

    @BindView(R.id.tv_type_one)TextView tv_type_one ;
    @BindView(R.id.tv_type_two)TextView tv_type_two ;
    @BindView(R.id.tv_cancel)TextView tv_cancel ;
    private DialogActionListener listener;

    public SelectIdentityDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Full width scale for the bottom sheet.
        widthScale(1f);
        View view = View.inflate(mContext, R.layout.layout_select_identity, null);
        ButterKnife.bind(this,view);
        return view;
    }

    public void setOnIdentitySelectListener(DialogActionListener listener){
        this.listener=listener;
    }
    @Override
    public void setUiBeforShow() {
        tv_type_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap returns early and the sheet stays open; only Cancel
                // closes it then.
                if (listener==null){
                    return;
                }
                // The code 1 is reported before the dismiss, the reverse of the order in
                // OneBtnTipDialog.
                listener.onAction(1);
                dismiss();

            }
        });
        tv_type_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener==null){
                    return;
                }
                // The code 2 marks the second choice, so the listener can tell the two apart.
                listener.onAction(2);
                dismiss();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so a cancel is not reported.
                dismiss();
            }
        });
    }
}
