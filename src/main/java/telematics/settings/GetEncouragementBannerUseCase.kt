/*
 * Returns the repository's encouragement banner result unchanged.
 */
package telematics.settings

import repository.TelematicsRepository

class GetEncouragementBannerUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun getEncouragementBanner() = telematicsRepository.getEncouragementBanner()
}
