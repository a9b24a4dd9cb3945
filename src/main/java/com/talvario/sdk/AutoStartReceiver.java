/*
 * Restarts the background service after device boot, app upgrade or the end of a fleet schedule
 * period. It first decides whether the service should run, which is when foreground running is
 * preferred or a fleet user is on duty. Each action is checked independently, so a
 * package-replaced broadcast runs two branches. One schedules the background jobs, and the other
 * restarts the service when it should run. Boot also schedules companion device observation for
 * authenticated users, while reboot and shutdown are only logged.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvario.sdk.companion.CompanionDeviceObserver;
import com.talvario.sdk.util.DebugUtils;

public class AutoStartReceiver extends BroadcastReceiver {

    /**
     * Stops the service, waits one second on the receiver's thread, then starts it again. An
     * interrupt during the wait is only logged, and the restart still proceeds.
     */
    private void restartService(Context context, Intent intent, String trigger) {
        CLog.i("AutoStartReceiver", "restartService: stopping");
        ServiceManager.getInstance(context).stop();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e("AutoStartReceiver", e.toString());
        }
        CLog.i("AutoStartReceiver", "restartService: starting");
        startService(context, intent, trigger);
    }

    private void startService(Context ctx, Intent intent, String trigger) {
        CLog.i("AutoStartReceiver", "startService: " + trigger);
        ServiceManager.getInstance(ctx).launch(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored until the SDK has been initialized.
        if (!Sdk.isInitialized()) {
            Log.w("AutoStartReceiver", "SDK is not initialized");
            return;
        }

        context = context.getApplicationContext();

        ServiceManager mgr = ServiceManager.getInstance(context);

        CoreEnv env = new DefaultCoreEnv(context);

        String action = intent.getAction();
        CLog.v("AutoStartReceiver", "onReceive " + action);

        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            CLog.i("AutoStartReceiver", "ACTION_MY_PACKAGE_REPLACED, new version=" + env.getConfiguration().getAppVersion());
            // The unblock and job scheduling happen on every upgrade, whatever shouldStart is.
            mgr.unblockStartForegroundService(action);

            ServiceUtils.scheduleBackgroundJobs("AutoStartReceiver", context);
        }

        // Example: a fleet user who is off duty, with foreground running not preferred, gives
        // false, so the service is not started.
        boolean shouldStart = env.getConfiguration().isRunningServiceInForegroundPreferred()
                              || (env.getConfiguration().isFleetUser() && !FleetScheduleManager.get(context).isOffDuty());

        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            CLog.w("AutoStartReceiver", "Device boot completed");
            // The start block is lifted on boot even when the service is not started.
            mgr.unblockStartForegroundService(action);
            if (shouldStart) {
                startService(context, intent, "boot");
            }

            // schedule companion device observation for authenticated users
            if (env.getUserManager().isAuthenticated()) {
                CompanionDeviceObserver.get(context).scheduleObservationWork();
            }
        }

        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) && shouldStart) {
            CLog.i("AutoStartReceiver", "My package replaced");
            // The start block is lifted again here, just before the restart, and the user sees a
            // toast afterwards.
            mgr.unblockStartForegroundService(action);
            restartService(context, intent, "pkg_replaced");
            DebugUtils.toast(context, "AutoStartReceiver", "Restarted driving monitor after upgrade", false);
        }

        // Starts the service whatever shouldStart says.
        if (action.equals("com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED")) {
            startService(context, intent, "fleet_onduty");
        }

        // Only logged. The start waits for the boot-completed broadcast.
        if (action.equals(Intent.ACTION_REBOOT)) {
            CLog.w("AutoStartReceiver", "Device reboot");
            // don't start service immediately. do it on boot_completed.
        }

        if (action.equals(Intent.ACTION_SHUTDOWN)) {
            CLog.w("AutoStartReceiver", "Device shutdown");
        }
    }
}
