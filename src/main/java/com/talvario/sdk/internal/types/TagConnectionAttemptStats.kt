/*
 * Records one tag connection attempt as an event under its own log key. It copies the tag identity
 * and start time from TagConnectionStats, and reads the GPS permission, GPS state and Bluetooth
 * state from the Context.
 */
package com.talvario.sdk.internal.types

import android.content.Context
import com.talvario.sdk.types.Device
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.TagUtils

internal data class TagConnectionAttemptStats(
    val tagMacAddress: String,
    val uuid: String,
    val mule: Boolean,
    val connectionAttemptTime: Long,
    val gpsPermissionState: Device.LocationPermissionState,
    val isGpsEnabled: Boolean,
    val isBluetoothEnabled: Boolean
) : EventSource {
    override fun getDeviceLogKey(): String = "tag_connection_attempted"

    /**
     * Build this after startConnection so that the uuid and start time belong to the attempt being
     * logged.
     */
    constructor(stats: TagConnectionStats, context: Context) :
            this(
                stats.tagMacAddress,
                stats.uuid,
                stats.mule,
                stats.startConnectionMs,
                PermissionUtils.getGpsPermissionState(context),
                PermissionUtils.isGpsEnabled(context),
                TagUtils.isBtEnabled(context)
            )
}
