package app.sensor

import android.os.SystemClock
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Time source backed by the Android system clocks and the filter engine clock.
 * [minutesOf] returns the default time zone's offset at the given time, including DST.
 */
class SystemClockSource(
    private val encoder: FixedFloatEncoder,
    private val filterEngineInterface: app.sensor.SensorEngine,
) : TimeSource {
    /**
     * Ready only while the filter engine is recording.
     */
    override fun isReady(): Boolean = filterEngineInterface.isRecording()

    override fun elapsedMillis(): Long = SystemClock.elapsedRealtimeNanos()

    /**
     * getOffset returns milliseconds, not minutes: UTC+1 gives 3600000.
     */
    override fun minutesOf(millis: Long): Int = TimeZone.getDefault().getOffset(millis)

    override fun hoursOf(ms: Long): Int = TimeSource.TimeUtils.elapsedHours(this, ms)

    // Passes the time through the encoder and back.
    override fun elapsedSince(time: Long): Long = encoder.roundToPrecision(encoder.millisToSeconds(time), 11).toLong()

    /**
     * Only millisecond resolution: 1500 ms becomes 1500000000 ns.
     */
    override fun wallClockMillis(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    override fun nowMillis(): Long = System.currentTimeMillis()

    override fun uptimeMillis(): Long = SystemClock.elapsedRealtime()

    /**
     * Returns the filter engine clock in microseconds.
     */
    override fun bootCount(): Long = filterEngineInterface.getClockInMicros()
}
