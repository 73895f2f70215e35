// Stand-in for Baidu Location SDK's LocationClient: delivers this machine's stand-in position, set by the
// system property "baidu.location" ("latitude,longitude[,district,street]" in the option's coordinate
// system; default "0,0"), to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String POSITION_PROPERTY = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating; the first result follows without a request. */
    public void start() {
        if (started)
            return;
        started = true;
        handler.post(this::deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more result: 0 when one will be delivered, 1 when not started, 2 with no listener. */
    public int requestLocation() {
        if (!started)
            return 1;
        if (listeners.isEmpty())
            return 2;
        handler.post(this::deliver);
        return 0;
    }

    private void deliver() {
        if (!started)
            return;
        BDLocation location = locate();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners))
            listener.onReceiveLocation(location);
    }

    /** The position of the setting; a setting that is no position gives TypeCriteriaException. */
    private BDLocation locate() {
        String[] parts = System.getProperty(POSITION_PROPERTY, "0,0").split(",", -1);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            String district = option.isNeedAddress ? (parts.length > 2 ? parts[2] : "") : null;
            String street = option.isNeedAddress ? (parts.length > 3 ? parts[3] : "") : null;
            return new BDLocation(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                    latitude, longitude, district, street);
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
        }
    }
}
