/*
 * Holds a time cap in milliseconds, 2000 by default, and a tuple predicate.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

data class DelayUntilStartConfig(
    val maxDelayMillis: Long = 2000L,
    val predicate: (Tuple) -> Boolean
)
