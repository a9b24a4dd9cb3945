/*
 * Routes each broadcast by its action to FleetScheduleManager, but only once the SDK is
 * initialized and the action is not null. A period end refreshes the schedule. Turning the
 * schedule on starts the periodic fetch and then refreshes; turning it off cancels the fetch and
 * resets the manager. An auth change with no signed-in user cancels the fetch and deregisters.
 * Other actions are only logged.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Keeps the fleet recording schedule (FleetScheduleManager) in step: at the end of a schedule
 * period (the alarm FleetScheduleManager sets), when the recording schedule is turned on or off
 * for the account, and when the user signs in or out.
 */
public class FleetScheduleReceiver extends BroadcastReceiver {
    private static final String TAG = "FleetScheduleReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            CLog.w(TAG, "Received null action");
            return;
        }
        FleetScheduleManager manager = FleetScheduleManager.get(context);
        switch (action) {
            case "com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED":
                CLog.i(TAG, "schedule period ended");
                manager.refreshSchedule();
                break;
            case "com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_START_STOP":
                // The extra defaults to false, so a start/stop broadcast without it is handled as
                // turning the schedule off.
                boolean fleet = intent.getBooleanExtra("com.talvario.fleet.extra.EXTRA_RECORDING_SCHEDULE_START_STOP", false);
                CLog.i(TAG, "recording schedule " + (fleet ? "on" : "off"));
                if (fleet) {
                    manager.schedulePeriodicFetch();
                    manager.refreshSchedule();
                } else {
                    manager.cancelFetchWork();
                    manager.reset();
                }
                break;
            case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                // A missing id reads as -1, so it counts as signed out, like zero. A positive id
                // (a sign-in) leaves the schedule untouched here.
                long shortId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1);
                if (shortId <= 0) {
                    manager.cancelFetchWork();
                    manager.onDeregister();
                }
                break;
            default:
                CLog.w(TAG, "Received unexpected action=" + action);
                break;
        }
    }
}
