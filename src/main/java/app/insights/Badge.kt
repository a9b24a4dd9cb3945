/*
 * Immutable value tying a driving event type to four integer fields.
 */
package app.insights

import app.driving.DrivingEventType

data class Badge(
    val type: DrivingEventType,
    val tier: Int,
    val threshold: Int,
    val progress: Int,
    val current: Int
)
