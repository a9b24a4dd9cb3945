/*
 * Eight feature switches for the SDK, shared through one lazily made instance. Each switch starts
 * true and nothing in this class assigns it again, so every getter here returns true. getInstance
 * creates the instance on the first call and keeps that call's context; later calls get the same
 * object and their context is not used.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The static instance keeps a Context, which lint reports as a possible leak; this annotation
 * silences that report.
 */
@SuppressLint("StaticFieldLeak")
class OnlineConfig {


    boolean isEnabled() {
        return enabled;
    }

    boolean isBtAutoEnabled() {
        return btAutoEnabled;
    }

    boolean isGeofenceEnabled() {
        return geofenceEnabled;
    }

    boolean isNetworkLocationEnabled() {
        return networkLocationEnabled;
    }

    boolean isPassiveLocationEnabled() {
        return passiveLocationEnabled;
    }

    boolean isUserActivityEnabled() {
        return userActivityEnabled;
    }

    boolean isUserActivityTransitionsEnabled() {
        return userActivityTransitionsEnabled;
    }

    boolean isWifiEnabled() {
        return wifiEnabled;
    }

    private static OnlineConfig instance;
    private final Context context;

    private boolean passiveLocationEnabled = true;
    private boolean userActivityEnabled = true;
    private boolean networkLocationEnabled = true;
    private boolean userActivityTransitionsEnabled = true;
    private boolean geofenceEnabled = true;
    private boolean wifiEnabled = true;
    private boolean btAutoEnabled = true;
    private boolean enabled = true;

    OnlineConfig(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at the same time can't each create an instance.
     */
    static synchronized OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig(context );
        }
        return instance;
    }
}
