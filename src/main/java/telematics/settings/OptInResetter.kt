/*
 * Clears the stored telematics opt-in by delegating to the repository.
 */
package telematics.settings

import repository.TelematicsRepository

class OptInResetter(
    private val telematicsRepository: TelematicsRepository,
) {
    fun resetOptIn() {
        telematicsRepository.resetOptIn()
    }
}
