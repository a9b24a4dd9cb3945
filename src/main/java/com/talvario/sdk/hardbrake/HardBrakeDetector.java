package com.talvario.sdk.hardbrake;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvario.sdk.SdkComponentImpl;

public abstract class HardBrakeDetector {

    /**
     * Instance returned by {@link #get(Context)}.
     */
    @Nullable
    private static HardBrakeDetector instance;

    /**
     * Gets the singleton instance.
     */
    public static synchronized HardBrakeDetector get(Context context) {
        // Synchronized, so concurrent first calls fetch from the SDK component only once. If the
        // component returns null, nothing is cached and the next call asks again.
        if (instance == null) {
            instance = SdkComponentImpl.getInstance().getHardBrakeDetector();
        }
        return instance;
    }

    /**
     * Updates the listener instance.
     *
     * @param listener the listener to receive hard brake events.
     */
    public abstract void setListener(@Nullable HardBrakeEventListener listener);

}
