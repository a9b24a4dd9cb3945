/*
 * Forwards each broadcast to SvrTagHandler.onTimeout once the SDK is initialized; earlier
 * broadcasts are logged and dropped. The no-argument constructor leaves the handler null, so the
 * shared one is fetched from the application context on first receipt, while tests can inject one.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class SvrReceiver extends BroadcastReceiver {
    private SvrTagHandler handler;
    
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    SvrReceiver(@NonNull SvrTagHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("SvrReceiver", "SDK is not initialized");
            return;
        }

        Context appContext = context.getApplicationContext();

        if (handler == null) {
            handler = SvrTagHandler.getInstance(appContext);
        }

        handler.onTimeout(intent);
    }

    public SvrReceiver() {
    }
}
