package app.sensor

import android.annotation.SuppressLint
import android.location.LocationManager

/**
 * Helper class encapsulating knowledge of the device's location check methods so that this can be
 * called without nested `if`s everywhere.
 *
 * Delegates by current API level to either [LocationManager.isLocationEnabled] or [EnabledCheck]
 * for older devices.
 */
class LocationSettingsChecker(
  private val locationManager: LocationManager,
  private val settingsUtil: EnabledCheck,
  private val buildMaster: BuildMaster,
) {
  /**
   * isLocationEnabled needs API 28, so the lint check is suppressed.
   */
  @SuppressLint("NewApi")
  fun isLocationServiceEnabled(): Boolean {
    // The isAtLeastPie check keeps the API 28 call off older devices.
    return if (buildMaster.isAtLeastPie) {
      locationManager.isLocationEnabled
    } else {
      settingsUtil.isEnabled()
    }
  }
}
