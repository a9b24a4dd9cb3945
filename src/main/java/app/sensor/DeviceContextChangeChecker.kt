/*
 * Compares the device context saved as JSON under "last_device_context" with the current GPS and
 * permission state, and reports the first difference it finds. The stored string is read under the
 * shared preference lock and parsed with Gson. Checks then run in a fixed order: GPS, activity
 * recognition, phone, Bluetooth. When several differ, only the earliest in that order is reported.
 */
package app.sensor

import android.content.SharedPreferences
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextChangeChecker(
    private val sharedPreferences: SharedPreferences,
    private val permissionChecker: PermissionChecker,
    private val gpsStateProvider: ReadingsSource,
    private val gson: Gson,
    private val buildMaster: BuildMaster,
) : DeviceContextChangeDetector {

    override fun detectChange(): DeviceContextChange {
        // The lock is held only for the read. Parsing happens outside it.
        val oldContextJson = synchronized(PreferenceLock.lock) {
            sharedPreferences.getString("last_device_context", "") ?: ""
        }
        // A null or empty stored value means no context was ever saved.
        if (oldContextJson.isEmpty()) {
            return DeviceContextChange.FIRST_TIME
        }

        val oldContext = gson.fromJson(oldContextJson, DeviceContextData::class.java)

        when {
            // GPS is compared by the enum ordinal of the current readings, not by a granted flag.
            oldContext.permissionGps != gpsStateProvider.readings.ordinal -> return DeviceContextChange.LOCATION_PERMISSION_CHANGED
            // On Q and later the platform permission name is checked, otherwise the Play services
            // one. Either way the result is stored as 1 or 0.
            oldContext.permissionActivity != isGranted(
                permissionChecker.hasPermission(
                    if (buildMaster.isAtLeastQ()) "android.permission.ACTIVITY_RECOGNITION"
                    else "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
                )
            ) -> return DeviceContextChange.ACTIVITY_PERMISSION_CHANGED
            oldContext.permissionPhone != isGranted(permissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) -> return DeviceContextChange.PHONE_PERMISSION_CHANGED
            // -1 marks a platform without the runtime Bluetooth permission
            oldContext.permissionBluetooth != (
                if (buildMaster.isAtLeastS()) isGranted(permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT"))
                else -1
            ) -> return DeviceContextChange.BLUETOOTH_PERMISSION_CHANGED
        }
        return DeviceContextChange.NOTHING_CHANGED
    }

    /**
     * Matches the integer encoding of the saved context, where 1 is granted and 0 is denied.
     */
    private fun isGranted(granted: Boolean): Int = if (granted) 1 else 0

}
