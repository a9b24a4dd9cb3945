package com.talvario.sdk.internal.types

internal data class TagConnectedStats(
    val tagMacAddress: String,
    val mule: Boolean,
    val secondsSinceFirstSeen: Double
): EventSource {
    /**
     * Transient keeps the log key out of the serialized event fields.
     */
    @Transient
    override val deviceLogKey: String = "tag_connected"
}
