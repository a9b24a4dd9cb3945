/*
 * Tests the UBI_MOVING state built by MovingStateFactory on a cellular connection. Location
 * readings that differ only in speed and battery decide what nextState returns. A null result
 * means the state stays as it is.
 */
package app.sensor

import app.core.SensorEngineEnhancedTripRecordingState
import app.core.SensorEngineNoLoState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The UBI_MOVING state's rule: a location at driving speed starts warmup, unless the battery is low. */
@RunWith(RobolectricTestRunner::class)
class MovingStateFactoryTest {
    private val cellular = object : ConnectionState {
        override fun isWifi() = false
        override fun isMobile() = true
        override fun isRoaming() = false
        override fun isPowerSaving() = false
    }
    /**
     * The state is entered from a geofence exit, with no drive event change.
     */
    private val params = StateConfigParams(
        StateTransition(UbiMovingState.INSTANCE, "Geofence Exit", DriveEvent.NO_CHANGE),
        ConfiguredMode(
            "UBI",
            ModeConfigParams(UiState.Loading.INSTANCE, SensorEngineNoLoState(false, false),
                SensorEngineEnhancedTripRecordingState(false, false), GpsState.ENABLED, false),
            emptyFlow(),
            true
        ),
        LocationRequest2(false)
    )

    /**
     * Apart from speed and battery, every field is fixed, including the state name UBI_MOVING.
     */
    private fun location(speed: Float, battery: Float = 0.8f) = LocationData(
        0.0, battery, 0f, 10f, -33.86, 151.2, 0, speed, "gps", 1_700_000_000_000L, 0, 5f, 0, "", "", "", "UBI_MOVING", 0L
    )

    @Test
    fun drivingSpeedLeadsToWarmupAndALowBatteryOverridesIt() {
        val moving = MovingStateFactory(cellular).createMovingState(params)

        // 4.1 leads to warmup and 3.9 returns null, so the driving-speed cutoff lies between them;
        // the test does not show which side is inclusive.
        assertEquals(UbiWarmupState.INSTANCE, moving.nextState(location(speed = 4.1f))?.newState)
        assertNull(moving.nextState(location(speed = 3.9f)))
        // A speed of 20 would lead to warmup, but a battery of 0.1 sends the state to requesting
        // instead, so the battery check takes precedence over speed.
        assertEquals(RequestingUbiState.INSTANCE, moving.nextState(location(speed = 20f, battery = 0.1f))?.newState)
    }
}
