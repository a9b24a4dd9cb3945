/*
 * Background job that reports one widget click to the tracker and then finishes, keeping no state
 * between runs.
 */
package au.com.mivozo.marketplace.base.widget

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.braravio.BraraVioTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject

@HiltWorker
class BraraVioWidgetAnalyticsWorker @AssistedInject constructor(@Assisted private val context: Context, @Assisted workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    @Inject
    lateinit var braraVioAnalyticsEventPublisher: BraraVioTracker

    override fun doWork(): Result {
        braraVioAnalyticsEventPublisher.trackWidgetClick()
        // Success is returned without checking the tracker call, so WorkManager never schedules a
        // retry of this job.
        return Result.success()
    }
}
