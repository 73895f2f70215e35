/*
 * Click handler for the Bluetooth auth screen that starts the activity's CloudDecoder.
 */
package wdoa.wdoa.wdoa.wdoa.wga.callback;

import android.view.View;

import cn.obdavio.sdk.zallero.activities.ga_auth.GaAuth79BleActivity;

import wdoa.wdoa.wdoa.wdoa.wlonga.safety.CloudDecoder;

public class BleClickListener implements View.OnClickListener {
    public final GaAuth79BleActivity activity;

    public BleClickListener(GaAuth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is read on every click, so a decoder set after construction is picked up;
        // while it is null the click is ignored.
        CloudDecoder cloudDecoder = activity.cloudDecoder;
        if (cloudDecoder != null) {
            cloudDecoder.start();
        }
    }
}
