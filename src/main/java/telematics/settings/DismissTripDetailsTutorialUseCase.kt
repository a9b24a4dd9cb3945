/*
 * Passes the trip details tutorial dismissal to the repository and returns nothing.
 */
package telematics.settings

import repository.TelematicsRepository

class DismissTripDetailsTutorialUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun dismissTripDetailsTutorial() {
        telematicsRepository.dismissTripDetailsTutorial()
    }
}
