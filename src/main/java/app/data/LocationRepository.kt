package app.data

/**
 * Where the device is, as the Australian state or territory its last known location lies in.
 */
interface LocationRepository {
    /**
     * The state or territory name, or null when it cannot be worked out.
     */
    suspend fun getCurrentAustralianStateOrTerritory(): String?
}
