/*
 * Plants two exit-only geofences around the current location and turns their events, plus checks
 * on later location updates, into geofence data records. buildDataFlow merges the geofence event
 * branch with a branch built on the kinematics stream, runs a start step before both and logs
 * failures. geofenceFlow stores the planting point in planningLocation, and the helper collectors
 * receive this planner so they can reach that field and buildGeofenceData. The geofence branch is
 * collected again through retryWhen under a backoff policy.
 */
package app.sensor

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.emptyFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.retryWhen
import java.util.concurrent.TimeUnit

/**
 * Process to plant a pair of geofences around the current location that should trigger an event when exited.
 */
class GeofencePlanner(
    val dataConverter: LocationDataFactory,
    val locationProvider: KinematicsSource,
    val timeProvider: TimeSource,
    val client: LocationRequester,
    val batteryInfo: SensorStatus,
) : BaseCollector<TupleConfigurationBase>() {

    /**
     * Overwritten each time geofenceFlow builds a flow with the location read at that moment,
     * which can be null.
     */
    var planningLocation: GeofenceTarget? = null

    /**
     * The cast is unchecked, so any other TupleConfigurationBase throws ClassCastException before a flow is
     * built.
     */
    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        val geofenceConfig = config as GeofenceRequestConfig

        // Geofence events and manual exit checks run concurrently, after the collector's start
        // marker. Any upstream exception is logged and ends the flow.
        return merge(
            geofenceFlow(geofenceConfig),
            locationProvider.kinematicsStream.collectManual(geofenceConfig)
        )
            .collectData()
            .onFailure()
    }

    private fun geofenceFlow(config: GeofenceRequestConfig): Flow<BaseData> {

        // The location is read once, when the flow is built rather than when it is collected, so a
        // later location does not move the fences.
        val currentLocation = locationProvider.kinematics

        planningLocation = currentLocation

        // With no location nothing is registered, and the empty flow completes at once, so only
        // the manual branch of the merge stays active.
        return if (currentLocation == null) {

            Logger.logDebug(
                GeofencePlanner::class.java.simpleName,
                "Failed to plant geofence",
                mapOf("reason" to "No location to plant a geofence"),
            )

            emptyFlow()

        } else {

            // The backoff is built from 1000 ms, a factor of 2.0 and TimeUnit.HOURS.toMillis(1) =
            // 3,600,000 ms.
            val retryStrategy = BackoffFactory.create(
                1000L,
                2.0,
                TimeUnit.HOURS.toMillis(1L)
            )

            // Both fences never expire and only report exits
            val inAccuracyGeofence = Geofence.Builder()
                .setExpirationDuration(-1)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    config.radius
                )
                .setLoiteringDelay(config.loiteringDelay)
                .setRequestId(config.requestId)
                .build()

            // Same centre as the first fence, but it uses the backup radius, backup loitering
            // delay and backup request id.
            val exceedAccuracyGeofence = Geofence.Builder()
                .setExpirationDuration(-1)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    config.backupRadius
                )
                .setLoiteringDelay(config.backupLoiteringDelay)
                .setRequestId(config.backupRequestId)
                .build()

            // The request is made while the flow is being built, not inside the cold flow.
            // INITIAL_TRIGGER_EXIT makes the system report an exit at once if the device is
            // already outside a fence when it is added.
            val geofenceUpdates = client.requestLocationUpdates(
                GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                    .addGeofence(inAccuracyGeofence)
                    .addGeofence(exceedAccuracyGeofence)
                    .build()
            )

            // Created once for each built flow and reused for every retry decision, while
            // retryWhen counts attempts up from 0.
            val retrier = GeofenceBreakRetrier(retryStrategy)
            // The cold flow body runs a new GeofenceTransform on every collection, including each
            // retry, and emits into this collector.
            flow {
                GeofenceTransform(
                    geofenceUpdates,
                    this@GeofencePlanner,
                    config
                ).transform(this)
            }
                .retryWhen { cause, attempt -> retrier(this, cause, attempt) }
        }
    }

    /**
     * catch only sees upstream exceptions. After logging the failure the flow completes.
     */
    private fun Flow<BaseData>.onFailure(): Flow<BaseData> =
        catch { CollectorFailureLogger(this@GeofencePlanner, it).log() }

    /**
     * The start step runs with the downstream collector before either merged branch is collected,
     * so anything it emits comes first.
     */
    private fun Flow<BaseData>.collectData(): Flow<BaseData> =
        onStart { GeofenceCollectDataFlow(this@GeofencePlanner)(this) }

    /**
     * Builds the manual branch, and ManualGeofenceCollector gets this planner and the same config
     * as the geofence branch.
     */
    private fun Flow<GeofenceTarget>.collectManual(config: GeofenceRequestConfig): Flow<BaseData> =
        ManualGeofenceCollector(this, this@GeofencePlanner, config)

    /**
     * The timestamp and battery level are read at call time, and a null center or trigger gives a
     * null location. The remaining fields are fixed as UNKNOWN, exit and 0.
     */
    fun buildGeofenceData(
        tag: String,
        radius: Float,
        center: GeofenceTarget?,
        triggerLocation: GeofenceTarget?,
        trackingState: String,
        distance: Float?
    ): GeofenceData =
        GeofenceData(
            tag,
            radius,
            center?.let { GeofenceLocation(it) },
            triggerLocation?.let { GeofenceLocation(it) },
            timeProvider.nowMillis(),
            batteryInfo.level,
            "UNKNOWN",
            trackingState,
            distance,
            "exit",
            0L
        )
}
