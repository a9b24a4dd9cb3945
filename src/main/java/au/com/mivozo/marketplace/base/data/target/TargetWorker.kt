/*
 * Runs the injected Experience Cloud ID use case in the background and, once it completes,
 * succeeds with a true flag as output.
 */
package au.com.mivozo.marketplace.base.data.target

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.target2.ExperienceCloudIdUseCase

@HiltWorker
class TargetWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val getExperienceCloudIdUseCase: ExperienceCloudIdUseCase,
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {
        // Merging a one-item list only waits for that Completable, so an error there skips the
        // success result.
        return Completable.merge(listOf(getExperienceCloudIdUseCase.getExperienceCloudId()))
            .toSingle {
                Result.success(workDataOf(TARGET to true))
            }
    }

    companion object {

        /**
         * Output-data key whose value is true on success.
         */
        const val TARGET = "target_result_key"

        const val TARGET_UNIQUE_KEY = "target_unique_work"
    }
}
