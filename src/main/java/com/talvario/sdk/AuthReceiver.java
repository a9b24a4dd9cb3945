/*
 * Handles two broadcast actions: a user sign-in change and a configuration fetch request. For a
 * sign-in change, it first forces a config fetch. A signed-in user then gets sync work scheduled,
 * permission broadcasts resent locally and companion device observation scheduled. A signed-out
 * user has the device deregistered, companion devices disassociated, observation cancelled and
 * logs rotated. In both cases the same action and user id are forwarded to three other receivers.
 * A fetch request passes its two boolean extras to ConfigFetcher.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.companion.CompanionDeviceObserver;
import com.talvario.sdk.companion.CompanionDeviceUtility;
import com.talvario.sdk.util.PermissionUtils;

public class AuthReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is dropped until the SDK has been initialized.
        if (!Sdk.isInitialized()) {
            Log.w("AuthReceiver", "SDK is not initialized");
            return;
        }

        // Swapped so the objects obtained below receive the application context rather than the
        // receiver's.
        context = context.getApplicationContext();

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals("com.talvario.action.ACTION_USER_AUTH_CHANGE")) {
            // A missing extra gives -1. Any value of 0 or below counts as signed out.
            long userId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1);
            boolean isAuth = userId > 0;
            CLog.v("AuthReceiver", "isAuth=" + isAuth);

            // force an attempt to fetch config
            AppConfiguration.getConfiguration(context);
            AppConfiguration.requestConfigFetch(context, false, true);

            if (isAuth) {
                Syncher.get(context).scheduleWork(/*triggerUploadOnDemand=*/ true);
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

                // Each permission broadcast is sent only if that permission is already granted, so
                // in-process listeners can react now that a user is present.
                if (PermissionUtils.hasMinimalLocationPermission(context)) {
                    Intent locationIntent = new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                    lbm.sendBroadcast(locationIntent);
                    CLog.i("AuthReceiver", "broadcasting ACTION_LOCATION_PERMISSION_CHANGED");
                }
                if (PermissionUtils.hasUserActivityPermissions(context)) {
                    Intent actIntent = new Intent("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                    lbm.sendBroadcast(actIntent);
                    CLog.i("AuthReceiver", "broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                }
                CompanionDeviceObserver.get(context).scheduleObservationWork();
            } else {
                // Runs on sign-out. It clears this device's registration before the companion
                // cleanup.
                DriveDb.get(context).deregisterDevice();
                try {
                    // Catching IllegalStateException keeps a disassociation failure from skipping
                    // the cancel, log rotation and forwarding steps.
                    CompanionDeviceUtility.get(context).disassociateAllDevices();
                } catch (IllegalStateException e) {
                    CLog.e("AuthReceiver", "Error disassociating devices", e);
                }
                CompanionDeviceObserver.get(context).cancelObservationWork();
                // rotate logs
                CLog.rotate(true);
            }

            // dispatch auth change to other receivers
            Class<?>[] receivers = new Class<?>[] {
                StandbyModeReceiver.class,
                FleetScheduleReceiver.class,
                BgTripReceiver.class
            };

            // Explicit intents to each receiver class, carrying the same user id, so every one
            // sees the same sign-in state.
            for (Class<?> recvClass : receivers) {
                Intent intent2 = new Intent(context, recvClass);
                intent2.setAction("com.talvario.action.ACTION_USER_AUTH_CHANGE");
                intent2.putExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", userId);
                context.sendBroadcast(intent2);
            }

        } else if (action.equals("com.talvario.action.ACTION_FETCH_CONFIG")) {
            // Both extras default to false when absent.
            boolean clearCache = intent.getBooleanExtra("com.talvario.extra.EXTRA_CLEAR_CACHE_BEFORE_FETCH", false);
            boolean scheduleNext = intent.getBooleanExtra("com.talvario.extra.EXTRA_START_PERIODIC_FETCH", false);
            ConfigFetcher fetcher = ConfigFetcher.getInstance(context);
            fetcher.schedule(scheduleNext, clearCache);
        } else {
            CLog.w("AuthReceiver", "Unhandled action " + intent.getAction());
        }
    }
}
