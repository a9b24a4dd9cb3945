package app.sensor

/**
 * Reports how precisely the app may read location.
 */
interface LocationPermissionLevelProvider {
    fun getLocationPermissionLevel(): LocationPermission
}
