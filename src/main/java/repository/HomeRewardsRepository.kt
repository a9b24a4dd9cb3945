package repository

import app.resilience.CompletedResilienceTasks
import app.resilience.ReferenceData
import app.resilience.TaskDetails
import io.reactivex.rxjava3.core.Single

/**
 * The home-rewards (SelviTec) data as its use cases see it: the reference list of resilience
 * tasks, the tasks a policy has completed, the static task details, and the local onboarding flag.
 * SelviTecService implements it.
 */
interface HomeRewardsRepository {

    fun getCompletedResilienceTasks(policyNumber: String): Single<List<CompletedResilienceTasks>>

    fun getSelviTecReferenceData(): Single<List<ReferenceData>>

    fun getResilienceTasksDetails(): Single<TaskDetails>

    fun dismissOnboarding()

    fun resetOnboardingDisplay()

    fun shouldShowOnboarding(): Boolean
}
