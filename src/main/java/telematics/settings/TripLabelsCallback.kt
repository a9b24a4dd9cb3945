package telematics.settings

import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TripLabelsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger

/**
 * Resumes with the drives from the trip list whether labels are posted or skipped; the
 * TripLabelsResponse itself is discarded.
 */
class TripLabelsCallback(
    private val continuation: Continuation<List<ProcessedTripSummary>?>,
    private val drives: List<ProcessedTripSummary>,
) : QueuedNetworkCallback<TripLabelsResponse> {
    override fun post(post: TripLabelsResponse?) {
        continuation.resume(drives)
    }

    override fun deauthorized(post: TripLabelsResponse?) {
        Logger.log("deauthorized")
    }

    override fun skipped() {
        continuation.resume(drives)
    }

    override fun enqueued() {
        Logger.log("Enqueued")
    }
}
