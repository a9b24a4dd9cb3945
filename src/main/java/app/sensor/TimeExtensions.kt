package app.sensor

import java.util.concurrent.TimeUnit

/**
 * Integer division truncates: bootCount 1999 becomes 1 millisecond.
 */
fun TimeSource.microsToMillis(): Long = TimeUnit.MICROSECONDS.toMillis(bootCount())

/**
 * The current wall-clock time of timeProvider, in milliseconds.
 */
fun currentTimestamp(timeProvider: TimeSource): Long = timeProvider.nowMillis()
