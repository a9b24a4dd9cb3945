/*
 * Keeps a pair of exit geofences registered with the Play services geofencing client while wakeup
 * is enabled, and publishes whether they are planted. run combines two flags from the
 * configuration state source with the recording manager's configured mode. Each distinct result
 * starts a retried planting pass, and collectLatest cancels the pass before it. addGeofence and
 * removeGeofence share one broadcast PendingIntent and record their outcome both in a persisted
 * preference and in plantingState; restoreStatus reads that preference back, and the lifecycle
 * callbacks reset the state to Planting.
 */
package app.sensor

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.core.StateSource
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupGeofenceReceiver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class GeofencePlanterImpl(
    private val context: Context,
    private val geofenceClient: GeofencingClient,
    internal val locationManagerWrapper: KinematicsSource,
    internal val recordingManager: InternalRecordingManager,
    private val permissionWatcher: DataUploader,
    private val dispatcherProvider: TrackerComponents,
    private val sharedPreferences: SharedPreferences,
    internal val geofenceConfigurator: ProcessorFactory2,
    private val sdkConfiguration: StateSource,
    private val retryConfiguration: DefaultConfiguration,
    private val buildMaster: BuildMaster
) : ActivityFlowProvider, Lifecycle3 {
    /**
     * With replay of 1, a collector that subscribes late still receives the most recently emitted
     * target, including a null one.
     */
    @JvmField internal val events = MutableSharedFlow<GeofenceTarget?>(replay = 1)
    @JvmField internal val plantingState = MutableStateFlow<PlantingState?>(null)

    /**
     * Null is filtered out, so collectors see nothing until restoreStatus, onStart, onStop,
     * addGeofence or removeGeofence first sets a state.
     */
    override val stateFlow: Flow<PlantingState> = plantingState.asStateFlow().filterNotNull()

    /**
     * Created once and reused, so removeGeofences is given the same PendingIntent that
     * addGeofences registered the fences with.
     */
    private val pendingIntent by lazy {
        val flags =  PendingIntentFlags.MUTABILITY_FLAG or PendingIntent.FLAG_UPDATE_CURRENT
        val intent = Intent(context, WakeupGeofenceReceiver::class.java)
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    /**
     * When planted is false it only removes the fences and skips the permission wait; otherwise
     * coroutineScope returns only after every child launched by the planter coroutine finishes.
     * Cancellation and failures are logged and rethrown, so cancellation still propagates.
     */
    internal suspend fun runPlanner(planted: Boolean) {
        try {
            if (!planted) {
                removeGeofence()
                return
            }
            waitForPermission()
            coroutineScope { runPlanterCoroutine(this) }
        } catch (e: CancellationException) {
            Logger.logInfo(
                this.javaClass.simpleName,
                "Cancelled running the geofence planter"
            )
            throw e}
        catch (e: Throwable) {
            Logger.logWarning(
                this.javaClass.simpleName,
                "Failed running the geofence planter",
                throwable = e
            )
            throw e} }

    /**
     * Wrapping one pass in a flow lets retryWhen re-run it under the configured retry rule.
     * Cancellation and a final failure are both logged and not rethrown, so a failed pass does not
     * end the collection in run.
     */
    private suspend fun runWithErrorHandling(planted: Boolean) {
        try {
            flow { emit(runCatching { runWithErrorHandlingCoroutine(planted) }.getOrThrow()) }
                .retryWhen(retryConfiguration.retry)
                .collect()
        } catch (e: CancellationException) {
            Logger.logInfo(
                this.javaClass.simpleName,
                "Geofence planter retries cancelled"
            ) } catch (e: Throwable) {
            Logger.logDebug(
                this.javaClass.simpleName,
                "Geofence planter gave up",
                throwable = e
            )} }

    override suspend fun run() {
        withContext(dispatcherProvider.dispatcher) {
            val isPlanted= sdkConfiguration.states
                .map {
                    // A missing key counts as true. For example, with wakeup_always_foreground
                    // absent the first term becomes false, so nothing is planted; with it false
                    // and wakeup_geofence absent, the result is true.
                    !(it["wakeup_always_foreground"].asTruthy() ?: true) and
                            (it["wakeup_geofence"].asTruthy() ?: true) }
            val foreground = recordingManager.statusFlow
                .map { it.stateConfigParams.configuredMode.usesWakeup }

            // distinctUntilChanged keeps a repeated value from restarting the pass. A change from
            // true to false cancels the running pass and starts a removal pass.
            val planted= combine(isPlanted,foreground) { a,b -> a.and(b) }.distinctUntilChanged()
            planted.collectLatest { runWithErrorHandling(it) }
        } }

    internal suspend fun removeGeofence() {
        // The flag is cleared before the removal is awaited. If the task fails, the stored flag
        // already reads false while plantingState keeps its previous value.
        sharedPreferences.setWakeupGeofencePlanted(false)
        val task = geofenceClient.removeGeofences(pendingIntent)
        task.await()
        plantingState.value = PlantingState.NotPlanted
        Logger.logInfo(this.javaClass.simpleName, "Geofence removed")
    }

    /**
     * Both fences share the target's centre and differ only in radius, loitering delay and request
     * id, and each triggers on exit only.
     */
    internal suspend fun addGeofence(target: GeofenceTarget, config: GeofenceRequestConfig) {
        val defaultBuilder = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(target.latitude, target.longitude, config.radius)
            .setLoiteringDelay(config.loiteringDelay)
            .setRequestId(config.requestId)

        val backupFenceBuilder = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(target.latitude, target.longitude, config.backupRadius)
            .setLoiteringDelay(config.backupLoiteringDelay)
            .setRequestId(config.backupRequestId)

        val requestBuilder = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofence(defaultBuilder.build())
            .addGeofence(backupFenceBuilder.build())

        val request = requestBuilder.build()
        val task = geofenceClient.addGeofences(request, pendingIntent)
        // await throws if registration fails, so neither the preference nor the state is set to
        // planted in that case.
        task.await()
        sharedPreferences.setWakeupGeofencePlanted(true)
        plantingState.value = PlantingState.Planted
        Logger.logInfo(this.javaClass.simpleName, "Geofence planted")
    }

    fun restoreStatus() {
        val planted = sharedPreferences.getWakeupGeofencePlanted()
        // A stored false maps to Planting, not NotPlanted.
        val restoredPlantingState = if (planted) PlantingState.Planted else PlantingState.Planting
        plantingState.value = restoredPlantingState
        Logger.logInfo(this.javaClass.simpleName, "restored status=$restoredPlantingState")
    }

    override fun onStop() {
        Logger.logInfo(this.javaClass.simpleName, "Boot completed")
        Logger.logInfo(this.javaClass.simpleName, "triggerReplant")
        // This and onStart both reset the state to Planting and persist nothing.
        plantingState.value = PlantingState.Planting
    }

    override fun onStart() {
        Logger.logInfo(this.javaClass.simpleName, "Geofence broken")
        Logger.logInfo(this.javaClass.simpleName, "triggerReplant")
        plantingState.value = PlantingState.Planting
    }

    /**
     * Failures are logged and rethrown, so runPlanner plants only after submit returns normally.
     */
    private suspend fun waitForPermission() {
        try {
            permissionWatcher.submit(requiredPermissions())
            Logger.logInfo(this.javaClass.simpleName, "got permission")
        } catch (e: CancellationException) {
            Logger.logInfo(
                this.javaClass.simpleName,
                "Geofence planter wait for permission cancelled"
            )
            throw e
        } catch (e: Throwable) {
            Logger.logWarning(
                this.javaClass.simpleName,
                "Failed waiting for permission",
                throwable = e
            )
            throw e
        }
    }

    @SuppressLint("InlinedApi")
    fun requiredPermissions(): List<String> {
        // From Android 10 (Q) onward, background location is a separate permission and is required
        // alongside fine location.
        return if (buildMaster.isAtLeastQ()) {
            listOf(ACCESS_BACKGROUND_LOCATION, ACCESS_FINE_LOCATION)
        } else listOf(ACCESS_FINE_LOCATION)
    }
}
