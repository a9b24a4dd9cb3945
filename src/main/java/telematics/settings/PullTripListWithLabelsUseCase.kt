package telematics.settings

import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TripListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class PullTripListWithLabelsUseCase(
    private val telematicsManagerComponent: TelematicsManagers,
) {
    /**
     * Two steps: pull the trip list, then pull its labels. Resumes with the drives after the label
     * step, or with null when the list pull is skipped or brings no drives, or there is no trip manager.
     */
    suspend fun pullTripListWithLabels(): List<ProcessedTripSummary>? = suspendCoroutine {
        val tripManager = telematicsManagerComponent.tripManager
        if (tripManager == null) {
            it.resume(null)
        } else {
            tripManager.pullTripList(Delay.OK, tripListCallback(it))
        }
    }

    private fun tripListCallback(
        it: Continuation<List<ProcessedTripSummary>?>,
    ) = object : QueuedNetworkCallback<TripListResponse> {
        override fun enqueued() {
            Logger.log("Enqueued")
        }

        override fun deauthorized(post: TripListResponse?) {
            // post follows with the same result and resumes.
            Logger.log("deauthorized")
        }

        override fun skipped() {
            Logger.log("Pull Trip List Skipped")
            it.resume(null)
        }

        // Labels are pulled only when drives is non-null; TripLabelsCallback then resumes with
        // those same drives.
        override fun post(post: TripListResponse?) {
            val drives = post?.drives
            if (drives != null) {
                telematicsManagerComponent.tripManager?.pullTripLabels(
                    Delay.OK,
                    TripLabelsCallback(it, drives),
                )
            } else {
                it.resume(null)
            }
        }

    }
}
