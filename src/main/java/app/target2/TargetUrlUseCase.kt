/*
 * Optionally adds target parameters to a URL through the repository, and otherwise returns the URL
 * as given.
 */
package app.target2

import app.target.repository.TargetRepository
import io.reactivex.rxjava3.core.Single
import java.net.URI

class TargetUrlUseCase(
    private val targetRepository: TargetRepository,
) {

    fun appendTargetParameters(
        actionUrl: URI,
        shouldAppendTargetParameters: Boolean,
    ): Single<URI> {
        // When the flag is false, the repository is never called, and the same URI is emitted at
        // once.
        return if (shouldAppendTargetParameters) {
            targetRepository.appendTargetParametersToUrl(actionUrl)
        } else {
            Single.just(actionUrl)
        }
    }
}
