/*
 * Lists outage warnings whose time window contains the current moment, leaving out by default the
 * ones the user dismissed.
 */
package app.config.features

import app.config.api.ConfigRepository
import app.config2.OutageWarning
import java.time.ZonedDateTime

class GetOutageWarningsUseCase(
    private val configRepository: ConfigRepository
) {
    fun getActiveOutageWarnings(excludeDismissed: Boolean = true): List<OutageWarning> {
        val now = ZonedDateTime.now()
        val outageWarnings = configRepository.outageWarningList
                .filter { !excludeDismissed || it.id !in configRepository.dismissedOutageWarningIds }
                .filter { it.startingAt.isBefore(now) && it.endingAt.isAfter(now) }
        return outageWarnings
    }
}
