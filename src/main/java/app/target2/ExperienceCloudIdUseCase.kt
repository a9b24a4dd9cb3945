/*
 * Asks the target repository for the experience cloud id and reports only completion or failure.
 */
package app.target2

import app.target.repository.TargetRepository
import io.reactivex.rxjava3.core.Completable

class ExperienceCloudIdUseCase(
    private val targetRepository: TargetRepository
) {
    /**
     * Completable emits no value, so the caller learns only whether the request finished.
     */
    fun getExperienceCloudId(): Completable {
        return targetRepository.getExperienceCloudId()
    }
}
