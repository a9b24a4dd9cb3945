package app.sensor

/**
 * Reports how precisely the app may read location.
 */
interface ConfigProvider3 {
    fun getLocationPermissionLevel(): LocationPermission
}
