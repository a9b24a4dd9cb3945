/*
 * Bridges activity-recognition updates, which arrive as broadcasts of a PendingIntent, into a
 * coroutine producer channel. invoke first registers a receiver for the filter on the wrapper's
 * handler, then asks the client for updates at intervalMillis using the same pending intent. The
 * receiver unpacks each broadcast and sends the result into the producer scope. If the request is
 * cancelled or fails, the channel is closed with that cause. When the channel closes, awaitClose
 * runs the remover, which unregisters the receiver and removes the updates for the same
 * PendingIntent.
 */
package app.sensor

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.location.ActivityRecognitionResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.util.concurrent.CancellationException

/**
 * Implements the suspend function type, so an instance can serve directly as the producer block of
 * a channel-backed flow.
 */
class ActivityUpdatesFlow(
    private val clientWrapper : GoogleActivityWrapper,
    private val filter : IntentFilter,
    private val intervalMillis : Long,
    private val pendingIntent : PendingIntent
) : suspend (ProducerScope<ActivityRecognitionSource>) -> Unit {

    private fun onRequestCancelled(producerScope: ProducerScope<ActivityRecognitionSource>) {
        Logger.logInfo("GoogleActivityWrapper", "Requesting activity updates cancelled")
        // Closing with a cause ends the flow, and collectors see this exception as the reason.
        producerScope.close(CancellationException("Requesting activity updates cancelled"))
    }
    private fun onRequestFailed(producerScope: ProducerScope<ActivityRecognitionSource>, exception : Exception) {
        Logger.logWarning("GoogleActivityWrapper", "Requesting activity updates failed", throwable = exception)
        producerScope.close(exception)
    }
    override suspend fun invoke(producerScope: ProducerScope<ActivityRecognitionSource>) {
        val receiver = ActivityUpdatesReceiver(producerScope)
        // The overload with flags exists only from API 33. RECEIVER_NOT_EXPORTED limits which
        // senders can reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Passes no broadcast permission. The handler from handlerProvider decides which
            // thread onReceive runs on.
            clientWrapper.context.registerReceiver(
                receiver,
                filter,
                null,
                clientWrapper.handlerProvider.getHandler(),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            clientWrapper.context.registerReceiver(
                receiver,
                filter,
                null,
                clientWrapper.handlerProvider.getHandler()
            )
        }
        // The receiver is registered before the request, so broadcasts that arrive soon after the
        // request still reach it. A successful request is not listened for; only cancellation or
        // failure closes the channel.
        clientWrapper.activityRecognitionClient.requestActivityUpdates(intervalMillis, pendingIntent).addOnCanceledListener {
            onRequestCancelled(producerScope)
        }.addOnFailureListener {
            onRequestFailed(producerScope, it)
        }
        val activityUpdatesRemover = ActivityUpdatesRemover(
            clientWrapper,
            receiver,
            pendingIntent
        )
        // Suspends until the flow is closed, then unregisters and removes the updates
        producerScope.awaitClose(activityUpdatesRemover)
    }

    /**
     * Receives the broadcasts and forwards them into the producer scope captured at construction.
     */
    class ActivityUpdatesReceiver(private val producerScope: ProducerScope<ActivityRecognitionSource>) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent, or an intent from which no recognition result can be extracted, is
            // dropped without sending anything.
            intent?.let {
                val result = ActivityRecognitionResult.extractResult(it)
                if (result != null) {
                    val activityResult = ActivityRecognitionResultWrapper(
                        result
                    )
                    // onReceive cannot suspend, so trySend is used instead of send. If the channel
                    // is full or closed, the failed result goes to trySendOrLog rather than
                    // throwing.
                    trySendOrLog(
                        producerScope.trySend(activityResult),
                        "GoogleActivityWrapper.getActivityUpdatesCallbackFlow"
                    )
                }
            }

        }
    }
    /**
     * Implements () -> Unit so that it can be handed straight to awaitClose as the close callback.
     */
    class ActivityUpdatesRemover(
        private val clientWrapper: GoogleActivityWrapper,
        private val receiver : ActivityUpdatesReceiver,
        private val pendingIntent: PendingIntent
    ) : () -> Unit {
        private fun onRemoveFailed(exception: Exception) {
            Logger.logError("GoogleActivityWrapper", "Removing activity updates failed", throwable = exception)
        }
        fun removeUpdates() {
            clientWrapper.context.unregisterReceiver(receiver)
            // A removal failure is only logged, because the receiver has already been unregistered
            // by then.
            clientWrapper.activityRecognitionClient.removeActivityUpdates(pendingIntent).addOnFailureListener {
                onRemoveFailed(it)
            }
        }
        override fun invoke() = removeUpdates()
    }

}
