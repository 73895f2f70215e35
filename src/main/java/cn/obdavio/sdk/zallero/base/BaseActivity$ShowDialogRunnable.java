package cn.obdavio.sdk.zallero.base;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import dialog.ConfirmDialog;

/**
 * Builds and shows a ConfirmDialog on the handler's thread. The right button takes the positive
 * text and listener, and the left button takes the negative ones.
 */
public class BaseActivity$ShowDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;
    public final boolean cancelable;
    public final boolean showNegative;

    public BaseActivity$ShowDialogRunnable(BaseActivity activity, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, boolean cancelable, boolean showNegative) {
        this.activity = activity;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
        this.showNegative = showNegative;
    }

    @Override
    public void run() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.messageView.setText(message);
        // A null or empty text keeps the dialog's default button label.
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.rightButton.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.leftButton.setText(negativeText);
        }
        dialog.rightClickListener = positiveListener;
        dialog.leftClickListener = negativeListener;
        dialog.setCancelable(cancelable);
        // One flag controls both back-key and outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        // INVISIBLE rather than GONE keeps the layout's spacing when the left button is hidden.
        dialog.leftButton.setVisibility(showNegative ? View.VISIBLE : View.INVISIBLE);

        // Each dialog is tracked so that release() can detach its listeners and cancel it.
        if (activity.dialogs == null) {
            activity.dialogs = new ArrayList<>();
        }
        activity.dialogs.add(dialog);
        dialog.show();
    }
}
