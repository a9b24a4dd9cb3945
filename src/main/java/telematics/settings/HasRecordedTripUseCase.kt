/*
 * Reports whether the repository has any recorded trip.
 */
package telematics.settings

import repository.TelematicsRepository

class HasRecordedTripUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun hasRecordedTrip() = telematicsRepository.hasRecordedTrip()
}
