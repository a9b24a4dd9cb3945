/*
 * Returns the given timestamp if it lies in the fixed window, else the time source's converted
 * reading if that is in range, else its current millis.
 */
package app.sensor

class TimestampValidator(private val timeProvider: TimeSource) {
    fun clampTimestamp(timestamp: Long): Long {
        return timestamp.takeIf { it in validRange }
            ?: timeProvider.microsToMillis().takeIf { it in validRange }
            ?: timeProvider.nowMillis()
    }

    companion object {
        // Epoch millis from 2017-01-01 to 2030-01-01 (UTC).
        private val validRange: LongRange = 1483228800000..1893456000000
    }
}
