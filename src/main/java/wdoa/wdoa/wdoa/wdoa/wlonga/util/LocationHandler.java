/*
 * Forwards each location update to AuthSdk.updateLatestLocation, but only while AuthSdk.sdkConfig
 * is non-null; updates that arrive before it is set are dropped. Status and provider callbacks are
 * ignored.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.identity.AuthSdk;

public class LocationHandler implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        CaptureSession sdkConfig = AuthSdk.sdkConfig;
        if (sdkConfig != null) {
            AuthSdk.updateLatestLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
