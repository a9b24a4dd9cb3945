package app.sensor

import java.util.concurrent.TimeUnit

/**
 * Integer division truncates: bootCount 1999 becomes 1 millisecond.
 */
fun TimeSource.microsToMillis(): Long = TimeUnit.MICROSECONDS.toMillis(bootCount())
