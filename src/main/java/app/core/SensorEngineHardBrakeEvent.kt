/*
 * Immutable record of a hard-brake event: time, severity and optional identifier.
 */
package app.core

import java.time.ZonedDateTime

data class SensorEngineHardBrakeEvent(
        val time: ZonedDateTime,
        val severity: Double,
        val identifier: String?
)
