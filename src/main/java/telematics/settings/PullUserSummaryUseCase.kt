/*
 * Starts a user summary pull through the repository's model with Delay.OK, and does nothing when
 * there is no model.
 */
package telematics.settings

import com.talvario.sdk.types.Delay
import repository.TelematicsRepository

class PullUserSummaryUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun pullUserSummary() = telematicsRepository.model()?.let { it.accountManager.pullUserSummary(Delay.OK, null) }
}
