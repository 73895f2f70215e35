/*
 * Creates, wires and shows the two-button tip dialogs in one call, in portrait and landscape
 * variants, returning the shown dialog so the caller can dismiss it or keep a reference. The
 * listener is attached before show, so clicks reach it from the first moment the dialog is
 * visible.
 */
package com.belvalin.hospitalsupervision.utils;

import android.app.Activity;

import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.HorizontalScreenTwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;

public class DialogUtils {

    public static TwoBtnTipDialog showTwoBtnTipDialog(final Activity activity, final String title,
                                                      final String leftBtnText, final String rightBtnText, final DialogActionListener listener) {
        final TwoBtnTipDialog dialog = new TwoBtnTipDialog(activity, title, leftBtnText, rightBtnText);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static HorizontalScreenTwoBtnTipDialog showHorizontalTwoBtnTipDialog(final Activity activity, final String title,
                                                                                final String leftBtnText, final String rightBtnText, final DialogActionListener listener) {
        final HorizontalScreenTwoBtnTipDialog dialog = new HorizontalScreenTwoBtnTipDialog(activity, title, leftBtnText, rightBtnText);
        // The landscape dialog takes its listener through setOnDialogClickListener rather than
        // setListener, with the same DialogActionListener type.
        dialog.setOnDialogClickListener(listener);
        dialog.show();
        return dialog;
    }
}
