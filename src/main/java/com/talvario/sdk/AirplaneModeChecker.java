/*
 * Reports whether airplane mode is on by reading the global AIRPLANE_MODE_ON setting through the
 * context's content resolver; any nonzero value means on, and a missing setting counts as off.
 */
package com.talvario.sdk;

import android.content.Context;
import android.provider.Settings;

class AirplaneModeChecker {

    private final Context context;

    AirplaneModeChecker(Context context) {
        this.context = context;
    }

    boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
