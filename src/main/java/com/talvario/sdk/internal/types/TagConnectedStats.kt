package com.talvario.sdk.internal.types

internal data class TagConnectedStats(
    val tagMacAddress: String,
    val mule: Boolean,
    val secondsSinceFirstSeen: Double
): EventSource {
    /**
     * A function rather than a field, so the log key stays out of the serialized event fields.
     */
    override fun getDeviceLogKey(): String = "tag_connected"
}
