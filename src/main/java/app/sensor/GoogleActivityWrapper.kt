/*
 * Streams activity-recognition events from Google Play services as Kotlin flows. getRecordsByFlag
 * registers a broadcast receiver for a private action. It then asks the ActivityRecognitionClient
 * to send vehicle (and optionally bicycle) enter and exit transitions to a PendingIntent carrying
 * that action. The receiver parses each broadcast and pushes it into the callbackFlow's channel.
 * When the collector stops, awaitClose unregisters the receiver and removes the updates, and a
 * cancelled or failed request closes the flow. The other two flows pass a filter, an interval and
 * their own PendingIntent to ActivityUpdatesFlow.
 */
package app.sensor

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CancellationException

/**
 * context registers the receivers and builds the PendingIntents, and handlerProvider.handler
 * decides which thread onReceive runs on.
 */
class GoogleActivityWrapper(
    internal val context: Context,
    internal val handlerProvider: HandlerProvider,
    internal val activityRecognitionClient: ActivityRecognitionClient
) : UserActivityRepository {
    /**
     * The three PendingIntents share request code 0 but differ by action, so the system keeps them
     * apart. Each is built once per wrapper and reused for both requesting and removing updates.
     * WrongConstant is suppressed because the flag comes from PendingIntentFlags rather than a
     * PendingIntent constant.
     */
    @SuppressLint("WrongConstant")
    private val activityUpdateIntent: PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(ACTIVITY_UPDATE_ACTION), PendingIntentFlags.FLAG_MUTABLE_INTENT
    )
    /**
     * FLAG_UPDATE_CURRENT lets an existing matching PendingIntent keep its identity while its
     * extras are replaced by this intent's.
     */
    @SuppressLint("WrongConstant")
    private val uaUpdateIntent: PendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        Intent(UA_UPDATE_TUPLE_ACTION),
        PendingIntentFlags.FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
    )
    @SuppressLint("WrongConstant")
    private val uaTransitionIntent: PendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        Intent(UA_TRANSITION_TUPLE_ACTION),
        PendingIntentFlags.FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * The caller must already hold the activity-recognition permission before collecting, since no
     * check is made here.
     */
    @SuppressLint("MissingPermission")
    override fun getRecordsByFlag(includeBicycle: Boolean): Flow<ActivityRecognitionResult2> =
        callbackFlow<ActivityRecognitionResult2> {
            // A new receiver is made for each collection and is bound to that collection's
            // channel.
            val activityTransitionReceiver = TransitionReceiver(this)
            // The overload that takes export flags exists from API 33. RECEIVER_NOT_EXPORTED stops
            // other apps from delivering to this receiver, and older releases use the
            // four-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    activityTransitionReceiver,
                    UA_TRANSITION_TUPLE_FILTER,
                    null,
                    handlerProvider.handler,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(
                    activityTransitionReceiver,
                    UA_TRANSITION_TUPLE_FILTER,
                    null,
                    handlerProvider.handler
                )
            }
            val transitions = mutableListOf<ActivityTransition>()
            // With includeBicycle true this yields two activities and so four transitions (vehicle
            // enter/exit, bicycle enter/exit). With false it yields only the two vehicle
            // transitions.
            val activities = if (includeBicycle) listOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE
            ) else listOf(DetectedActivity.IN_VEHICLE)
            activities.forEach { activity ->
                listOf(
                    ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                    ActivityTransition.ACTIVITY_TRANSITION_EXIT
                ).forEach { transitionType ->
                    transitions.add(
                        ActivityTransition.Builder().setActivityType(activity)
                            .setActivityTransition(transitionType).build()
                    )
                }
            }
            val request = ActivityTransitionRequest(transitions)
            // The receiver is registered before this request, so a transition broadcast cannot
            // arrive unheard. Success needs no listener because events then come through the
            // receiver.
            activityRecognitionClient.requestActivityTransitionUpdates(request, uaTransitionIntent)
                .addOnCanceledListener { onRequestCancelled(this) }
                .addOnFailureListener { onRequestFailed(this, it) }
            // Runs when the collector cancels or the channel is closed, including the close done
            // by onRequestCancelled and onRequestFailed.
            awaitClose {
                context.unregisterReceiver(activityTransitionReceiver)
                // Removal is asynchronous, and a failure here is only logged because the flow is
                // already ending.
                activityRecognitionClient.removeActivityTransitionUpdates(uaTransitionIntent)
                    .addOnFailureListener(this@GoogleActivityWrapper::onRemoveFailed)
            }
        }

    /**
     * getRecordsSince below differs only in using the ACTIVITY_UPDATE filter and intent, so the
     * two flows listen on separate actions.
     */
    override fun getRecordsBefore(interval: Long): Flow<ActivityRecognitionSource> = callbackFlow(
        ActivityUpdatesFlow(this, UA_UPDATE_TUPLE_FILTER, interval, uaUpdateIntent)
    )

    override fun getRecordsSince(interval: Long): Flow<ActivityRecognitionSource> = callbackFlow(
        ActivityUpdatesFlow(this, ACTIVITY_UPDATE_FILTER, interval, activityUpdateIntent)
    )

    /**
     * Closing with a CancellationException ends the flow as cancelled rather than failed, and the
     * awaitClose cleanup then runs.
     */
    private fun onRequestCancelled(producer: ProducerScope<ActivityRecognitionResult2>) {
        Logger.logInfo(
            "GoogleActivityWrapper",
            "Requesting activity transition updates cancelled"
        )
        producer.close(CancellationException("Requesting activity transition updates cancelled"))
    }

    /**
     * The task's exception becomes the close cause, so the collector sees it thrown, and the
     * cleanup in awaitClose still runs.
     */
    private fun onRequestFailed(producer: ProducerScope<ActivityRecognitionResult2>, e: Exception) {
        Logger.logError(
            "GoogleActivityWrapper",
            "Requesting activity transition updates failed",
            emptyMap(),
            e
        )
        producer.close(e)
    }

    private fun onRemoveFailed(exc: Exception) {
        Logger.logWarning(
            "GoogleActivityWrapper",
            "Removing activity transition updates failed",
            emptyMap(),
            exc
        )
    }

    /**
     * Each action is the class's canonical name plus a fixed suffix. A filter therefore matches
     * only broadcasts sent through the matching PendingIntent, and the values are shared by all
     * instances.
     */
    companion object {
        val ACTIVITY_UPDATE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.ACTIVITY_UPDATE"
        val ACTIVITY_UPDATE_FILTER = IntentFilter(ACTIVITY_UPDATE_ACTION)
        val UA_UPDATE_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_UPDATE_TUPLE"
        val UA_UPDATE_TUPLE_FILTER = IntentFilter(UA_UPDATE_TUPLE_ACTION)
        val UA_TRANSITION_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_TRANSITION_TUPLE"
        val UA_TRANSITION_TUPLE_FILTER = IntentFilter(UA_TRANSITION_TUPLE_ACTION)
    }

    /**
     * Holds the producer so broadcasts, which arrive outside any coroutine, can be pushed into the
     * flow with the non-suspending trySend.
     */
    class TransitionReceiver : BroadcastReceiver {
        private val producer: ProducerScope<ActivityRecognitionResult2>
        constructor(producer: ProducerScope<ActivityRecognitionResult2>) : super() {
            this.producer = producer
        }

        /**
         * A null intent, or one from which extractResult gets no transition result, is ignored and
         * nothing is sent.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let { result ->
                val transitionResult = ActivityTransitionResult.extractResult(result)
                transitionResult?.let { result2 ->
                    trySendOrLog(
                        this.producer.trySend(TransitionEventList(result2)),
                        "GoogleActivityWrapper.observeActivityTransitionUpdatesForTuple"
                    )
                }
            }
        }
    }
}
