/*
 * Background WorkManager job, built through Hilt assisted injection, that asks the injected
 * repository for catalogue brands. When that Single emits, the job succeeds with a true result
 * flag under CATALOGUE_RESULT_KEY.
 */
package au.com.mivozo.marketplace.common.data.catalogue

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import chat.navigation.SessionRepository

@HiltWorker
class CatalogueWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val usecaseRouterComponent: SessionRepository
) : RxWorker(context, workerParameters) {
    companion object {
        const val CATALOGUE_UNIQUE_KEY = "catalogue_unique_work"
        const val CATALOGUE_RESULT_KEY = "catalogue_result_key"
    }
    override fun createWork(): Single<Result> {
        // The emitted brands are discarded; an error from the Single is not mapped here, so
        // RxWorker reports the work as failed.
        return usecaseRouterComponent.getCatalogueBrands().map{
            Result.success(workDataOf(CATALOGUE_RESULT_KEY to true))
        }
    }
}
