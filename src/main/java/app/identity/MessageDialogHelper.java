/*
 * Supplies a loading dialog to a progress framework through the DialogProvider interface and
 * updates its message text. The message is written to the dialog's tv_msg view.
 */
package app.identity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;

import loading.LoadingDialog;
import wdoa.wdoa.wdoa.wdoa.progress.DialogProvider;

public final class MessageDialogHelper implements DialogProvider {

    @Override
    public int getTheme() {
        return 0;
    }

    @Override
    public Dialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    public void setMessage2(Dialog dialog, CharSequence message) {
        // The cast requires a LoadingDialog, such as one from createDialog. Any other Dialog type
        // throws ClassCastException.
        setDialogMessage((LoadingDialog) dialog, message);
    }

    public void setDialogMessage(LoadingDialog dialog, final CharSequence message) {
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        if (textView != null) {
            // Posting defers setText to the view's thread. When tv_msg is absent, the message is
            // silently dropped.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(message);
                }
            });
        }
    }
}
