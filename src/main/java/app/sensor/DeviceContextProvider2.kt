/*
 * Builds one DeviceContextData snapshot per call from permission, location, battery, notification,
 * build and version sources, stamped with the current time. Boolean facts are encoded as 1 for
 * true and 0 for false, and the Bluetooth permission becomes -1 where it does not apply.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextProvider2(
    private val timeProvider: TimeSource,
    private val permissionChecker: PermissionChecker,
    private val locationManager: LocationManager,
    private val gpsStateProvider: ReadingsSource,
    private val buildMaster: BuildMaster,
    private val notificationChecker: Activatable,
    private val onPhoneFeaturesProvider: OnPhoneFeaturesProvider,
    private val additionalInfoProvider: AdditionalInfoSource,
    private val versionInfo: KeyValueSource,
    private val batteryInfo: SensorStatus,
    private val wifiInfo: EnabledCheck2
) : DeviceContextProvider3 {

    override fun createDeviceContext(heartbeatReason: SensorEvent2, emptyHolderA: EmptyHolderA?): DeviceContextData {
        // Reports 1 only when the wifi check passes and the network location provider is enabled;
        // if either is false, the value is 0.
        val networkProvider = if (wifiInfo.isAvailable() &&
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) 1 else 0

        // The time is read once so that the timestamp and the hour value derived from it below
        // stay consistent.
        val now = timeProvider.nowMillis()

        // On Android Q and later the platform activity-recognition permission is checked; earlier
        // versions check the Play services permission string instead.
        val permissionGranted = if (permissionChecker.hasPermission(
                if (buildMaster.isAtLeastQ()) {
                    Manifest.permission.ACTIVITY_RECOGNITION
                } else {
                    "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
                }
            )
        ) 1 else 0

        // BLUETOOTH_CONNECT exists only from Android S, so older versions report -1 rather than 0,
        // which keeps "not applicable" distinct from "denied".
        val bluetoothPermissionGranted = if (buildMaster.isAtLeastS()) {
            if (permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) 1 else 0
        } else {
            -1
        }

        val gpsState = gpsStateProvider.getReadings()
        // The GPS state is reported by its position in the enum.
        val gpsStatus = when (val ordinal = gpsState.ordinal) {
            // Ordinals 0 to 3 pass through unchanged and any higher ordinal throws, so a new GPS
            // state needs this branch extended.
            0, 1, 2, 3 -> ordinal
            else -> throw NoWhenBranchMatchedException()
        }


        // The arguments are positional, so their order must match the DeviceContextData
        // constructor; heartbeatReason contributes only its name.
        return DeviceContextData(
            versionInfo.getKey(),
            -1,
            batteryInfo.getLevel(),
            heartbeatReason.name,
            if (batteryInfo.isReady()) 1 else 0,
            -1,
            0,
            permissionGranted,
            bluetoothPermissionGranted,
            gpsStatus,
            if (notificationChecker.isActive()) 1 else 0,
            if (permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) 1 else 0,
            if (permissionChecker.hasPermission(Manifest.permission.READ_SMS)) 1 else 0,
            networkProvider,
            -1,
            "4.1.1",
            now,
            timeProvider.hoursOf(now),
            "UNKNOWN",
            "4.1.1",
            onPhoneFeaturesProvider.onPhoneFeatures,
            null,
            null,
            null,
            buildMaster.getRelease(),
            Build.MODEL,
            "ANDROID",
            additionalInfoProvider.getAdditionalInfo(),
            0L
        )
    }
}
