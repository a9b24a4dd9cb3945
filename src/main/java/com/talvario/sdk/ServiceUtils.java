/*
 * Static helpers. scheduleBackgroundJobs asks AppConfiguration, Syncher and BatteryChargingWorker
 * to schedule their work. Trip recording counts as enabled only when NonStartManager, built on a
 * fresh DefaultCoreEnv each call, reports no non-start reasons.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public class ServiceUtils {

    static void scheduleBackgroundJobs(@NonNull String tag, @NonNull Context context) {
        AppConfiguration.updateScheduling(context, true, false);

        Syncher.get(context).scheduleWork(true);
        BatteryChargingWorker.scheduleRecurring(context);
        CLog.i(tag, "scheduleBackgroundJobs");
    }

    public static boolean isTripRecordingEnabled(@NonNull Context ctx) {
        List<NonStartReasons> nonStartReasons = getNonStartReasons(ctx);
        return nonStartReasons.isEmpty();
    }

    public static List<NonStartReasons> getNonStartReasons(@NonNull Context ctx) {
        NonStartManager manager = NonStartManager.get(new DefaultCoreEnv(ctx));
        return manager.getNonStartReasons();
    }
}
