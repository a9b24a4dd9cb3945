/*
 * Gets the Lucky Club URL from the target repository as a single async result.
 */
package app.target2

import app.target.repository.TargetRepository
import io.reactivex.rxjava3.core.Single
import java.net.URI

class AamiLuckyClubUseCase(
    private val targetRepository: TargetRepository
) {
    /**
     * Adds nothing of its own, so errors from the repository reach the subscriber unchanged.
     */
    fun getAamiLuckyClubUrl(): Single<URI> {
        return targetRepository.getAamiLuckyClubUrl()
    }
}
