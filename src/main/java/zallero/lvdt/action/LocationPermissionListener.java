/*
 * Handles a click by starting the activity's cloud decoder when one exists. Otherwise it asks the
 * user to enable location services and offers a button that opens the system location settings.
 */
package zallero.lvdt.action;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;

import wdoa.wdoa.wdoa.wdoa.wlonga.safety.CloudDecoder;

public class LocationPermissionListener implements View.OnClickListener {

    public final BaseCloudDecodeActivity activity;

    public LocationPermissionListener(BaseCloudDecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CloudDecoder decoder = activity.decoder;
        // A null decoder is the only case that shows the dialog.
        if (decoder != null) {
            decoder.start();
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The activity receives the result under request code 10012. It can match that
                    // code in onActivityResult to retry after the user returns from settings.
                    activity.startActivityForResult(intent, 10012);
                }
            };
            // The dialog is posted through the activity's handler rather than shown inline.
            activity.handler.post(
                    new cn.obdavio.sdk.zallero.base.BaseActivity.ShowDialogRunnable(activity, "\u8bf7\u6253\u5f00\u5b9a\u4f4d\u670d\u52a1", null, null,
                            onClickListener, null, true, true));
        }
    }
}
