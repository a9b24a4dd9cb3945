/*
 * Turns the trip manager's callback-based trip list load into a suspend call that returns the
 * processed trip summaries.
 */
package telematics.settings

import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.Callback
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoadTripListUseCase(
    private val telematicsManagerComponent: TelematicsManagers,
) {
    suspend fun getTripList(): List<ProcessedTripSummary> = suspendCoroutine {
        // With no trip manager, the coroutine resumes at once with an empty list.
        telematicsManagerComponent.tripManager?.loadTripList(TripListCallback(it)) ?: it.resume(emptyList())
    }

    private class TripListCallback(private val continuation: Continuation<List<ProcessedTripSummary>>) : Callback<Any> {
        private fun handleTripList(post: TripList) {
            continuation.resume(post.trips)
        }

        /**
         * Because the callback is typed Any, the post must be a TripList, or the cast throws.
         */
        override fun post(post: Any) {
            handleTripList(post as TripList)
        }
    }
}
