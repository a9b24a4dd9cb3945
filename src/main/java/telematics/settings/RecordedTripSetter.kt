/*
 * Records in the telematics repository whether a trip has been recorded, adding no logic of its
 * own.
 */
package telematics.settings

import repository.TelematicsRepository

class RecordedTripSetter(
    private val telematicsRepository: TelematicsRepository,
) {
    fun setRecordedTrip(isTripRecorded: Boolean) {
        telematicsRepository.setRecordedTrip(isTripRecorded)
    }
}
