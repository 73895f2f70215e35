/*
 * Bottom dialog on the FlycoDialog base that shows two image buttons. onCreateView inflates and
 * binds the layout, then setUiBeforShow wires the buttons to report action 1 or 2 to a
 * DialogActionListener.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalin.hospitalsupervision.R;

public class SelectPictureDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<SelectPictureDialog> {
    @BindView(R.id.img_pick_photo)
    ImageView img_pick_photo;
    @BindView(R.id.img_select_from_album)
    ImageView img_select_from_album;

    private DialogActionListener listener;

    public SelectPictureDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Sets the dialog width to 90% of the screen width through the base dialog.
        widthScale(0.9f);
        View inflate = View.inflate(mContext, R.layout.layout_select_picture, null);
        // Binding must happen here, before setUiBeforShow() uses the fields.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * May be set before or after showing, because the click handlers read the field only when
     * clicked.
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
        img_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored; neither button dismisses the dialog, so
                // the listener must do that.
                if (null == listener) return;

                listener.onAction(1);
            }
        });
        img_select_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == listener) return;

                listener.onAction(2);
            }
        });
    }
}
