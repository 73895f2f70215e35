package com.sensetime.senseid.sdk.liveness.silent;

/**
 * Build information of the silent-liveness library: a() is its version, "x.y.z".
 */
public final class g {
    private static final String VERSION = "1.0.0";

    private g() {
    }

    public static String a() {
        return VERSION;
    }
}
