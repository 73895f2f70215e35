/*
 * Opens the system location settings from the application context when clicked.
 */
package zallero.lvdt.action;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.zallero.base.BaseActivity;

import app.identity.AuthSdk;

public class LocationSettingsListener implements View.OnClickListener {

    /**
     * The activity argument is neither stored nor used.
     */
    public LocationSettingsListener(BaseActivity activity) {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on an application
        // context, not an activity.
        AuthSdk.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
