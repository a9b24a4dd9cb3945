/*
 * Loads a pending drive and drops any drive whose bounding box has no area.
 */
package telematics.settings

import com.talvario.sdk.types.MapTrip
import repository.ScoreRepository

class GetPendingDriveUseCase(
    private val scoreRepository: ScoreRepository,
) {
    suspend fun getPendingDrive(driveId: String): MapTrip? {
        val trip = scoreRepository.getPendingDrive(driveId)
        // Equal latitudes (say both 40.0) or equal longitudes make a flat box, so null is
        // returned.
        if (trip == null || trip.boundingBox.maxLat == trip.boundingBox.minLat || trip.boundingBox.maxLon == trip.boundingBox.minLon) {
            return null
        }
        return trip
    }
}
