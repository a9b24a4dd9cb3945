/*
 * Reduces location settings and granted permissions to one LocationPermissionState, checking the
 * system switches first and then permissions from broadest to narrowest.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import app.sensor.LocationPermissionState.LOCATION_AUTHORIZED_ALWAYS
import app.sensor.LocationPermissionState.LOCATION_AUTHORIZED_WHEN_IN_USE
import app.sensor.LocationPermissionState.LOCATION_DISABLED_FOR_SYSTEM
import app.sensor.LocationPermissionState.LOCATION_PERMISSION_DENIED

class LocationAuthorizationChecker(
    private val permissionChecker: PermissionChecker,
    private val locationManager: LocationManager,
    private val locationStateProvider: LocationSettingsChecker,
    private val buildMaster: BuildMaster
) : ReadingsSource {
    /**
     * Branch order matters: with location services or the GPS provider off, the result is
     * LOCATION_DISABLED_FOR_SYSTEM whatever is granted. Before Q, fine location alone counts as
     * always authorized, since background access has no separate permission there. On Q and later
     * it also needs ACCESS_BACKGROUND_LOCATION.
     */
    override fun getReadings(): LocationPermissionState = when {
        !(locationStateProvider.isLocationServiceEnabled() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) -> LOCATION_DISABLED_FOR_SYSTEM

        (permissionChecker
            .hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) ||
            (
                permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !buildMaster.isAtLeastQ()
                ) -> LOCATION_AUTHORIZED_ALWAYS

        // For example, on Q with fine but not background location granted, the result is
        // when-in-use. A coarse-only grant falls through to denied.
        permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ->
            LOCATION_AUTHORIZED_WHEN_IN_USE

        else -> LOCATION_PERMISSION_DENIED
    }
}
