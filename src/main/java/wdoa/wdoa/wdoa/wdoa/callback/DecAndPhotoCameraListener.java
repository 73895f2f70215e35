/*
 * Click handler that opens the camera for Auth66DecAndPhotoActivity once the CAMERA permission is
 * granted.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;

import wdoa.wdoa.wdoa.wdoa.wlonga.safety.TakePhotoHelper;

public class DecAndPhotoCameraListener implements View.OnClickListener {
    public final Auth66DecAndPhotoActivity activity;

    public DecAndPhotoCameraListener(Auth66DecAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean granted = activity.requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA});
        // If requestPermissionsIfNeeded returns false, the click does nothing further.
        if (granted) {
            // The TakePhotoHelper is created on the first granted click and kept in the activity's
            // photoHelper field, so later clicks reuse it. The activity fills both constructor
            // arguments.
            if (activity.photoHelper == null) {
                activity.photoHelper = new TakePhotoHelper(activity, activity);
            }
            activity.photoHelper.openCamera();
        }
    }
}
