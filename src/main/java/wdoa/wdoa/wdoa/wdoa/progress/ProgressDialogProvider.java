/*
 * Supplies the loading dialog as a ProgressDialog. It implements DialogProvider with the raw type,
 * so createDialog returns a plain Dialog, which is built by createProgressDialog.
 */
package wdoa.wdoa.wdoa.wdoa.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import cn.obdavio.sdk.zallero.R;

public class ProgressDialogProvider implements DialogProvider {

    @Override
    public int getTheme() {
        // No theme id is supplied here; the style is applied inside createProgressDialog.
        return 0;
    }

    @Override
    public Dialog createDialog(Context context) {
        return createProgressDialog(context);
    }

    /**
     * Expects a dialog built by this provider. Any other Dialog subtype fails the cast with a
     * ClassCastException.
     */
    @Override
    public void setMessage2(Dialog dialog, CharSequence message) {
        ((ProgressDialog) dialog).setMessage(message);
    }

    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progress;
        // From Lollipop on, the Loading style is passed to the constructor. Older versions use the
        // default constructor and set a progress style afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progress = new ProgressDialog(context,
                    R.style.Dialog_AppCompat_Loading
            );
        } else {
            progress = new ProgressDialog(context);
            progress.setProgressStyle(android.support.v7.appcompat.R.style.Widget_AppCompat_ProgressBar);
        }
        progress.setMessage(context.getText(R.string.wa_loading_default));
        // The back key cannot cancel it, so callers must dismiss it themselves.
        progress.setCancelable(false);
        return progress;
    }
}
