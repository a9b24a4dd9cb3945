/*
 * Reports the app's location permission level. When runtime permissions apply, it checks the fine
 * and then the coarse location grants through the permission checker; otherwise it reports
 * UNKNOWN.
 */
package app.sensor

import android.Manifest

/**
 * Retrieve permissions
 */
class LocationPermissionProvider(
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker
) : LocationPermissionLevelProvider {

    override fun getLocationPermissionLevel(): LocationPermission {
        return if (buildMaster.requiresRuntimePermissions()) {
            when {
                // Fine is checked first, so having both grants yields PRECISE; each property
                // getter queries the checker again on every read.
                fineIsGranted -> LocationPermission.PRECISE
                coarseIsGranted -> LocationPermission.APPROXIMATE
                else -> LocationPermission.DENIED
            }
        } else {
            LocationPermission.UNKNOWN
        }
    }

    /**
     * Returns true if ACCESS_FINE_LOCATION permission is granted.
     */
    private val fineIsGranted: Boolean
        get() = permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Returns true if ACCESS_COARSE_LOCATION permission is granted.
     */
    private val coarseIsGranted: Boolean
        get() = permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
}
