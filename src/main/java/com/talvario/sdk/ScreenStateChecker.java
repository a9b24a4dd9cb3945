/*
 * Reports whether the device is interactive by asking the system PowerManager, which is looked up
 * once at construction.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

/**
 * Convenience class for screen state info
 */
class ScreenStateChecker {
    private final PowerManager powerManager;

    ScreenStateChecker(@NonNull Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    boolean isScreenOn() {
        return powerManager.isInteractive();
    }
}
