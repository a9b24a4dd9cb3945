/*
 * Reads the user summary from the repository's model, or returns null when there is no model.
 */
package telematics.settings

import com.talvario.sdk.types.UserSummary
import repository.TelematicsRepository

class GetUserSummaryUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun getUserSummary(): UserSummary? = telematicsRepository.model()?.let { it.accountManager.userSummary }
}
