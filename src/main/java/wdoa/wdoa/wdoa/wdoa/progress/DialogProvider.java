/*
 * Abstracts creating a dialog, setting its message and supplying a theme id.
 */
package wdoa.wdoa.wdoa.wdoa.progress;

import android.app.Dialog;
import android.content.Context;

public interface DialogProvider<D extends Dialog> {
    D createDialog(Context context);

    void setMessage2(D dialog, CharSequence message);

    int getTheme();

}
