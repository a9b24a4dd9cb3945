/*
 * Decides whether the app runs as an instant app, caching the answer in static fields keyed by the
 * application context.
 */
package app.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {
    @Nullable
    private static Boolean cachedInstantApp = null;
    private static Context cachedContext = null;

    /**
     * When the same application context asks again, the cached answer is returned. Otherwise the
     * check runs again: on Android O and later through PackageManager.isInstantApp, and earlier by
     * loading the instant-apps runtime class, where success means true and ClassNotFoundException
     * means false. The method is synchronized so the two static fields change together.
     */
    public static synchronized boolean isInstantApp2(@NonNull Context c) {
        Context applicationContext = c.getApplicationContext();
        if (cachedContext != null && cachedInstantApp != null && cachedContext == applicationContext) {
            return cachedInstantApp;
        }
        cachedInstantApp = null;
        if (PlatformVersion.isAtLeastO()) {
            cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                c.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = Boolean.TRUE;
            } catch (ClassNotFoundException ignored) {
                cachedInstantApp = Boolean.FALSE;
            }
        }
        cachedContext = applicationContext;
        return cachedInstantApp;
    }
}
