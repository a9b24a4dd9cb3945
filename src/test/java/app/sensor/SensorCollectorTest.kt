/*
 * Tests SensorEventDataCollector on Robolectric's SensorManager. Each flow first emits a start
 * marker stamped by the fixed clock, and then one AccelerometerData per sensor event. The listener
 * is registered on a main-looper handler when collection starts and is unregistered when
 * collection stops. Without the sensor, the flow ends right after the marker. FixedClock is also
 * used by DeviceContextChangeCheckerTest.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The hardware-sensor collectors' shared pipeline: a start marker, then one row per SensorManager event. */
@RunWith(RobolectricTestRunner::class)
class SensorCollectorTest {
    private val sensorManager = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(SensorManager::class.java)
    /**
     * Returns a new handler on the main looper each time it is called.
     */
    private val mainHandler = object : HandlerProvider {
        override fun getHandler() = Handler(Looper.getMainLooper())
    }
    private val clock = FixedClock(1_700_000_000_000L)

    private fun accelerometerCollector() =
        SensorEventDataCollector(AndroidSensorProvider(sensorManager, mainHandler), SensorDataConverter(), clock)

    @Test
    fun accelerometerEventsFollowTheStartMarkerWithTheirAxesNegated() = runBlocking {
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        // UNDISPATCHED runs the collector on this thread up to its first suspension, so the marker
        // is taken before the event is sent.
        val rows = async(start = CoroutineStart.UNDISPATCHED) {
            accelerometerCollector().buildDataFlow(AccelerometerConfiguration(9.0)).take(2).toList()
        }
        // Without this yield, the event could be sent before any listener exists and would be
        // lost.
        yield() // lets the flow register its listener
        // Readings (1, -2, 9.5) at timestamp 42 must arrive as (-1, 2, -9.5), keeping the event's
        // timestamp.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(1f, -2f, 9.5f)).setTimestamp(42L).build()
        )

        assertEquals(
            listOf(
                HardwareSensorCollectorStartData(SensorEventDataCollector::class, 1_700_000_000_000L),
                AccelerometerData(42L, -1f, 2f, -9.5f),
            ),
            rows.await(),
        )
        // take(2) cancels the flow after the second row, and that cancellation must remove the
        // listener.
        assertEquals(emptyList<Any>(), shadowOf(sensorManager).listeners) // unregistered once done
    }

    @Test
    fun aPhoneWithoutTheSensorGetsOnlyTheStartMarker() = runBlocking {
        // No sensor has been added, so the flow completes after the marker and toList returns.
        val rows = accelerometerCollector().buildDataFlow(AccelerometerConfiguration(9.0)).toList()

        assertEquals(listOf(HardwareSensorCollectorStartData(SensorEventDataCollector::class, 1_700_000_000_000L)), rows)
    }

    /**
     * Every clock reading is the fixed instant; elapsedSince(t) is now minus t, and the hour and
     * minute reads are 0.
     */
    internal class FixedClock(private val now: Long) : TimeSource {
        override fun nowMillis() = now
        override fun elapsedSince(ms: Long) = now - ms
        override fun hoursOf(ms: Long) = 0
        override fun elapsedMillis() = now
        override fun minutesOf(ms: Long) = 0
        override fun uptimeMillis() = now
        override fun wallClockMillis() = now
        override fun bootCount() = 0L
        override fun isReady() = true
    }
}
