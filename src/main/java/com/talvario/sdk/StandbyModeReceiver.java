/*
 * Handles two broadcast actions once the SDK is initialized. The standby alarm ends standby
 * through StandbyModeManager.exitStandbyMode. An auth change without a positive short user id
 * clears the standby alarm. A null action or any other action is logged and ignored.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StandbyModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first because StandbyModeManager.get throws when the SDK is not initialized.
        if (!Sdk.isInitialized()) {
            Log.w("StandbyModeReceiver", "SDK is not initialized");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            CLog.w("StandbyModeReceiver", "Received null action");
            return;
        }
        switch (action) {
            case "com.talvario.action.ACTION_STANDBY_MODE_ENDED":
                CLog.i("StandbyModeReceiver", "Standby mode ended");

                // Actually end standby mode (really, just record it is over)
                StandbyModeManager manager = StandbyModeManager.get(context);
                manager.exitStandbyMode();

                break;
            case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                // A missing extra reads as -1, so any id of 0 or less counts as logged out.
                long shortId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1);
                boolean isLoggedIn = shortId > 0;
                if (!isLoggedIn) {
                    StandbyModeManager smManager = StandbyModeManager.get(context);
                    smManager.onDeregisterDevice();
                }
                break;
            default:
                CLog.w("StandbyModeReceiver", "Received unexpected action=" + action);
                break;
        }
    }
}
