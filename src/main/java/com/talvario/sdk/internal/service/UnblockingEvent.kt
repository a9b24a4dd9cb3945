package com.talvario.sdk.internal.service

/**
 * An event with a name and an elapsed real time.
 *
 * @property name The event's name.
 * @property elapsedRealTime The event's elapsed real time.
 */
data class UnblockingEvent(
    val name: String,
    val elapsedRealTime: Long,
)
