/*
 * Receives broadcast intents and hands each one to the background trip detector's queue, tagged
 * with a logging task named after the intent action. Intents are dropped until the SDK is
 * initialized and while the online configuration is disabled. The static bootstrap and poke
 * methods enqueue a synthetic bootstrap intent from other components. poke throttles this to once
 * per five minutes using a timestamp shared across all instances.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

// takes any broadcasted intents and feeds them through the BgTripDetector

public class BgTripReceiver extends BroadcastReceiver {
    /**
     * Null when the system creates the receiver through the no-argument constructor; resolved on
     * the first onReceive.
     */
    private BgTripDetector tripDetector;
    private OnlineConfig filter;

    /**
     * Uptime in milliseconds of the latest bootstrap, 0 until the first one; always read and
     * written under the class lock.
     */
    private static long lastBootstrapTime;

    @VisibleForTesting
    BgTripReceiver(@NonNull BgTripDetector tripDetector, @NonNull OnlineConfig filter){
        this.tripDetector = tripDetector;
        this.filter = filter;
    }

    private void ensureDependencies(@NonNull Context context){
        if (tripDetector == null) tripDetector = BgTripDetector.getInstance(context);
        if (filter == null) filter = OnlineConfig.getInstance(context);
    }

    /**
     * Stamps the time and enqueues unconditionally, so direct callers bypass the poke throttle.
     */
    protected static void bootstrap(@NonNull String source, @NonNull Context context) {
        synchronized (BgTripReceiver.class) {
            lastBootstrapTime = SystemClock.uptimeMillis();
        }
        BgTripDetector.getInstance(context).enqueueIntent(new Intent("com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP"), new FinishedTaskLogger("BgTripReceiver-bootstrap", source));
        CLog.d("BgTripReceiver", "bootstrap, trigger="+source);
    }

    protected static void poke(@NonNull String source, @NonNull Context context) {
        boolean doBootstrap = false;
        synchronized (BgTripReceiver.class) {
            long now = SystemClock.uptimeMillis();
            // Example: last bootstrap at 100000 ms and now at 350000 ms gives 250000 ≤ 300000, so
            // it is skipped; at 400001 ms it bootstraps.
            if (lastBootstrapTime != 0 && now - lastBootstrapTime <= TimeUnit.MINUTES.toMillis(5)) {
                CLog.v("BgTripReceiver", "Skipping poke, trigger="+source);
            } else {
                doBootstrap = true;
                CLog.i("BgTripReceiver", "poke->bootstrap, trigger="+source);
                lastBootstrapTime = now;
            }
        }
        // The enqueue runs outside the lock; the timestamp was already claimed inside it, so
        // concurrent pokes in the same window are skipped.
        if (doBootstrap) {
            bootstrap(source, context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("BgTripReceiver", "SDK is not initialized");
            return;
        }
        ensureDependencies(context.getApplicationContext());

        String action = intent.getAction();
        // A disabled configuration drops the intent after logging, without queuing it.
        if (!filter.isEnabled()) {
            CLog.v("BgTripReceiver", "onReceive: dropping " + action);
            return;
        }
        SequencedTask sequencedTask = new FinishedTaskLogger("BgTripReceiver-onReceive", action);
        tripDetector.enqueueIntent(intent, sequencedTask);
        CLog.d("BgTripReceiver", "start id=" + sequencedTask.id + " " + action.replace("com.talvario.bgtripdetector.", ""));
    }

    public BgTripReceiver() {}
}
