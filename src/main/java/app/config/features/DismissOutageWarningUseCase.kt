/*
 * Hides an outage warning by passing its id to the config repository.
 */
package app.config.features

import app.config.api.ConfigRepository

class DismissOutageWarningUseCase(
    private val configRepository: ConfigRepository
) {
    fun dismissOutageWarning(outageId: String) {
        configRepository.dismissOutageWarning(outageId)
    }
}
