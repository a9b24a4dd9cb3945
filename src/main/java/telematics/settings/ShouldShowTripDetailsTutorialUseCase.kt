/*
 * Asks the repository whether the trip details tutorial should still be shown.
 */
package telematics.settings

import repository.TelematicsRepository

class ShouldShowTripDetailsTutorialUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun shouldShowTripDetailsTutorial(): Boolean = telematicsRepository.shouldShowTripDetailsTutorial()
}
