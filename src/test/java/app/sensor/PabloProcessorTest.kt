/*
 * Tests PabloProcessor with a downsampling configuration. Readings come from a shared flow and
 * pass through the processor's transform. A Pablo subclass records which of its callbacks run. The
 * accelerometer reading must reach Pablo and stop there, while the state record must reach Pablo
 * and also be the first item emitted downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Pablo's recording rule: with a downsampling configuration, raw readings go to Pablo only; other records reach Pablo and pass on. */
class PabloProcessorTest {
    @Test
    fun rawReadingsStopAtPabloOtherRecordsPassOn() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val seen = mutableListOf<String>()
        // Records the callback kind, or the tracking state for state records, so their order can
        // be checked.
        val pablo = object : Pablo(Config(), null) {
            override fun processAccelerometer(timestamp: Double, x: Float, y: Float, z: Float) { seen += "accelerometer" }
            override fun processTrackingState(timestamp: Double, trackingState: String) { seen += trackingState }
        }
        // Pablo's own output (crash and hard brake events) is not under test: no output delegate.
        val processor = PabloProcessor(CrashEventQueue(object : EmptyMarker2 {}), HardBrakeDetectorImpl2(scope),
            { _, _ -> PabloRecorder(Config(), pablo) }, { null }, scope)
        processor.output.value = DownsamplingHzConfiguration()
        // With no replay, items emitted before anyone collects are lost, which is why the test
        // waits for a subscriber.
        val readings = MutableSharedFlow<BaseData>()
        // first() takes the first item that passes, so if the accelerometer reading had passed,
        // the awaited value would be that reading instead of the state.
        val out = async { processor.transform()(readings).first() }
        readings.subscriptionCount.first { it > 0 }
        val state = StateData(1f, 0f, 0.0, 0.0, 0f, "test", "DRIVING", 2000L, 0L)
        readings.emit(AccelerometerData(1000L, 1f, 2f, 3f))
        readings.emit(state)
        assertEquals(state, out.await())
        // The accelerometer reading reached Pablo first, then the state's "DRIVING" tracking
        // state.
        assertEquals(listOf("accelerometer", "DRIVING"), seen)
        // This scope also runs the hard-brake detector, so cancelling it stops that work after the
        // test.
        scope.cancel()
    }
}
