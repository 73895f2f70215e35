/*
 * Click handler that opens the camera for Auth66PhotoActivity once the CAMERA permission is
 * granted.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;

import wdoa.wdoa.wdoa.wdoa.wlonga.safety.TakePhotoHelper;

public class PhotoCameraListener implements View.OnClickListener {
    public final Auth66PhotoActivity activity;

    public PhotoCameraListener(Auth66PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean granted = activity.requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA});
        // If requestPermissionsIfNeeded returns false, the click does nothing further.
        if (granted) {
            // The helper is built on the first granted click and kept in takePhotoHelper, so later
            // clicks reuse it. The activity fills both constructor arguments.
            if (activity.takePhotoHelper == null) {
                activity.takePhotoHelper = new TakePhotoHelper(activity, activity);
            }
            activity.takePhotoHelper.openCamera();
        }
    }
}
