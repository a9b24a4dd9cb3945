/*
 * Tests the UBI_GEOFENCING state built by GeofencingStateFactory on a cellular connection. The
 * built state must ask for a geofence request among its collector configurations. Exit events that
 * differ only in battery level decide the next state: 0.8 leads to warmup and 0.1 leads to
 * requesting.
 */
package app.sensor

import app.core.SensorEngineEnhancedTripRecordingState
import app.core.SensorEngineNoLoState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The UBI_GEOFENCING state plants the wakeup geofence; its exit starts warmup, or requesting when the battery is low. */
@RunWith(RobolectricTestRunner::class)
class GeofencingStateFactoryTest {
    /**
     * A mobile connection that is not Wi-Fi, not roaming and not in power saving.
     */
    private val cellular = object : ConnectionState {
        override fun isWifi() = false
        override fun isMobile() = true
        override fun isRoaming() = false
        override fun isPowerSaving() = false
    }
    private val params = StateConfigParams(
        StateTransition(GeofencingMode.INSTANCE, "Accurate Location", DriveEvent.NO_CHANGE),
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
     * A wakeup geofence exit event in which only the battery level varies.
     */
    private fun exit(battery: Float) = GeofenceData(
        "TMO_WAKEUP_GEOFENCE", 100f, null, null, 1_700_000_000_000L, battery, "UBI_GEOFENCING", "", null, "exit", 0L
    )

    @Test
    fun geofenceExitStartsWarmupOrRequestingOnLowBattery() {
        val geofencing = GeofencingStateFactory(cellular).buildConfig(params)

        // Membership is checked against a newly built GeofenceRequestConfig, so it relies on the
        // config's equality.
        assertTrue(GeofenceRequestConfig() in geofencing.collectorConfigurations)
        assertEquals(UbiWarmupState.INSTANCE, geofencing.nextState(exit(battery = 0.8f))?.newState)
        // The battery threshold lies somewhere between 0.1 and 0.8, and this code does not pin it
        // down.
        assertEquals(RequestingUbiState.INSTANCE, geofencing.nextState(exit(battery = 0.1f))?.newState)
    }
}
