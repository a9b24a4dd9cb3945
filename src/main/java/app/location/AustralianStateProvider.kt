/*
 * Delegates a suspending lookup of the current state or territory to the repository.
 */
package app.location

import app.data.LocationRepository

class AustralianStateProvider(private val locationRepository: LocationRepository) {
    suspend fun loadCurrentState() = locationRepository.getCurrentAustralianStateOrTerritory()
}
