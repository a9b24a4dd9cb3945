package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.Device

/**
 * Bean for the `sdk_config' tuple: the state of the phone that decides whether the SDK can
 * detect and record trips (play/HMS services, foreground and battery-optimisation state, the
 * location and activity permissions, companion and persistent-scan state). SdkConfigTupleProvider
 * builds it for the log and for update_device_settings; its fields go in that order.
 */
data class SdkConfigTuple(
    val gmsVersionCode: Int?,
    val gmsStatus: String?,
    val hmsVersionCode: Int?,
    val hmsStatus: String?,
    val userPreferenceServiceForeground: Boolean,
    val appImportance: AppImportance?,
    val bgAppImportance: Boolean,
    val bgTripUaReceivedMillis: Long,
    val bgTripLocationReceivedMillis: Long,
    val serviceRunning: Boolean,
    val isStill: Boolean,
    val batteryLow: Boolean,
    val ignoringBatteryOptimizations: Boolean?,
    val dozeMode: Boolean?,
    val appStandbyBucket: Int?,
    val appInactive: Boolean?,
    val backgroundRestricted: Boolean?,
    val powerSave: Boolean,
    val netLocState: Device.LocationPermissionState?,
    val gpsState: Device.LocationPermissionState?,
    val userActivityPermission: Boolean,
    val autoRevokeWhitelisted: Boolean?,
    val ptvOutward: Boolean?,
    val riderIncidentAutorespond: Boolean?,
    val notificationForIncidents: Boolean?,
    val ptvInward: Boolean?,
    val companionDeviceStatus: String?,
    val btPersistentScanEnabled: Boolean,
) : WritableTuple("sdk_config") {

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    val ts: Long = Clock.now()
}
