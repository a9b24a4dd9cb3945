/*
 * Answers whether location, activity, Bluetooth, Wi-Fi state and notification permissions are
 * granted and whether location providers are switched on, without requesting anything. Every
 * permission this class checks itself goes through granted. The version gates make a permission
 * that an older platform lacks count as granted in the boolean checks, or as NOT_REQUIRED in the
 * state getters. The full, geofence and can-be-used checks combine the minimal checks with
 * hasBackgroundLocation or the provider checks. The Bluetooth checks are left to
 * CmtBluetoothProvider.
 */
package com.talvario.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.types.Device;

/**
 * Which of the permissions the SDK needs are granted, and whether the location providers are on.
 *
 * <p>"Minimal" location permission is what lets the app read a provider in the foreground; "full"
 * adds background location where the platform has it (Android 10 and later). GPS needs fine
 * location; the network provider accepts coarse or fine.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * A runtime grant check through ContextCompat; it does not tell a permission never asked for
     * from one the user denied.
     */
    private static boolean granted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below Android 10 background location is not a separate permission, so a foreground grant
     * already covers the background and this returns true.
     */
    private static boolean hasBackgroundLocation(@NonNull Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean hasMinimalGpsPermission(@NonNull Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Fine location implies coarse accuracy, so either grant is enough for the network provider.
     */
    public static boolean hasMinimalNetLocPermission(@NonNull Context context) {
        return granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The generic location check follows the network rule, so an app holding only coarse location
     * passes it even though GPS cannot be read.
     */
    public static boolean hasMinimalLocationPermission(@NonNull Context context) {
        return hasMinimalNetLocPermission(context);
    }

    public static boolean hasFullGpsPermissions(@NonNull Context context) {
        return hasMinimalGpsPermission(context) && hasBackgroundLocation(context);
    }

    public static boolean hasFullNetLocPermissions(@NonNull Context context) {
        return hasMinimalNetLocPermission(context) && hasBackgroundLocation(context);
    }

    /**
     * Likewise, coarse plus background location is enough for full location.
     */
    public static boolean hasFullLocationPermissions(@NonNull Context context) {
        return hasFullNetLocPermissions(context);
    }

    /** Geofences are served by the network provider and need background location. */
    public static boolean hasGeofencePermissions(@NonNull Context context) {
        // Unlike the other has checks, this one also requires the network provider to be switched
        // on, so it can turn false when the user changes settings without touching permissions.
        return hasFullNetLocPermissions(context) && isNetLocEnabled(context);
    }

    /**
     * Activity recognition is a runtime permission from Android 10; earlier versions count as
     * granted.
     */
    public static boolean hasUserActivityPermissions(@NonNull Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    public static boolean hasBluetoothScanPermissions(@NonNull Context context) {
        return CmtBluetoothProvider.hasBluetoothScanPermission(context);
    }

    public static boolean hasBluetoothConnectPermission(@NonNull Context context) {
        return CmtBluetoothProvider.hasBluetoothConnectPermission(context);
    }

    /**
     * ACCESS_WIFI_STATE is checked on every version, with no version gate.
     */
    public static boolean hasAccessWiFiStatePermission(@NonNull Context context) {
        return granted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /**
     * POST_NOTIFICATIONS exists from Android 13 (TIRAMISU); earlier versions count as granted.
     */
    public static boolean hasNotificationPermission(@NonNull Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || granted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    private static boolean isProviderEnabled(@NonNull Context context, @NonNull String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service means no provider can be read, so the provider is reported as off.
        if (manager == null) {
            return false;
        }
        return isProviderEnabled(manager, provider);
    }

    private static boolean isProviderEnabled(@NonNull LocationManager manager, @NonNull String provider) {
        // Any RuntimeException from the query is turned into false, so callers see the provider as
        // off instead of the exception.
        try {
            return manager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Location is switched on in the system settings. */
    public static boolean isLocationEnabled(@NonNull Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This is the system-wide location switch, not any single provider, so it can be true
        // while GPS or the network provider is off.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isGpsEnabled(@NonNull Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetLocEnabled(@NonNull Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    /** Like {@link #isGpsEnabled(Context)}, for a caller that holds the location manager. */
    public static boolean isGpsEnabled(@NonNull LocationManager manager) {
        return isProviderEnabled(manager, LocationManager.GPS_PROVIDER);
    }

    /** Like {@link #isNetLocEnabled(Context)}, for a caller that holds the location manager. */
    public static boolean isNetLocEnabled(@NonNull LocationManager manager) {
        return isProviderEnabled(manager, LocationManager.NETWORK_PROVIDER);
    }

    /** GPS is on and may be read. */
    public static boolean canGpsBeUsed(@NonNull Context context) {
        // Needs both the permission and the switched-on provider; if either is missing the result
        // is false.
        return hasMinimalGpsPermission(context) && isGpsEnabled(context);
    }

    /** The network provider is on and may be read. */
    public static boolean canNetLocBeUsed(@NonNull Context context) {
        return hasMinimalNetLocPermission(context) && isNetLocEnabled(context);
    }

    /** Some location provider is on and may be read. */
    public static boolean canLocationBeUsed(@NonNull Context context) {
        // GPS is tried first; the network provider is asked only when GPS cannot be used.
        return canGpsBeUsed(context) || canNetLocBeUsed(context);
    }

    @NonNull
    public static Device.LocationPermissionState getGpsPermissionState(@NonNull Context context) {
        // Worked cases: on Android 9, fine location alone gives ALWAYS, because
        // hasBackgroundLocation is true there; on Android 11, fine without background location
        // gives WHEN_IN_USE; coarse only gives DENIED for GPS.
        if (!hasMinimalGpsPermission(context)) {
            return Device.LocationPermissionState.DENIED;
        }
        return hasBackgroundLocation(context)
                ? Device.LocationPermissionState.ALWAYS : Device.LocationPermissionState.WHEN_IN_USE;
    }

    @NonNull
    public static Device.LocationPermissionState getNetLocPermissionState(@NonNull Context context) {
        // Same ladder as for GPS, but coarse location is enough to get past DENIED.
        if (!hasMinimalNetLocPermission(context)) {
            return Device.LocationPermissionState.DENIED;
        }
        return hasBackgroundLocation(context)
                ? Device.LocationPermissionState.ALWAYS : Device.LocationPermissionState.WHEN_IN_USE;
    }

    @NonNull
    public static Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState(@NonNull Context context) {
        // Before Android 10 there is no permission to grant, which is reported as NOT_REQUIRED
        // rather than GRANTED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Device.ActivityRecognitionPermissionState.NOT_REQUIRED;
        }
        return granted(context, Manifest.permission.ACTIVITY_RECOGNITION)
                ? Device.ActivityRecognitionPermissionState.GRANTED : Device.ActivityRecognitionPermissionState.DENIED;
    }

    @NonNull
    public static Device.BluetoothPermissionState getBluetoothScanPermissionState(@NonNull Context context) {
        // Below Android 12 (S) the scan permission does not exist, so NOT_REQUIRED is returned
        // without asking CmtBluetoothProvider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return Device.BluetoothPermissionState.NOT_REQUIRED;
        }
        return hasBluetoothScanPermissions(context)
                ? Device.BluetoothPermissionState.GRANTED : Device.BluetoothPermissionState.DENIED;
    }

    @NonNull
    public static Device.NotificationPermissionState getNotificationPermissionState(@NonNull Context context) {
        // Same shape as the activity recognition state, gated on Android 13.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return Device.NotificationPermissionState.NOT_REQUIRED;
        }
        return granted(context, Manifest.permission.POST_NOTIFICATIONS)
                ? Device.NotificationPermissionState.GRANTED : Device.NotificationPermissionState.DENIED;
    }
}
