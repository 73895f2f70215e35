// Stand-in for Baidu Map SDK's SDKInitializer: keeps the application context and the coordinate system for the map classes.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** The context given to initialize; resources (marker images) are read through it. */
    public static Context getContext() {
        return context;
    }
}
