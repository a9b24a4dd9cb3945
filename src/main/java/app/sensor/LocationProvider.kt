package app.sensor

import android.Manifest
import android.location.LocationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class LocationProvider(
  fusedLocationClientProvider: FusedLocationClientProvider,
  private val locationManager: LocationManager,
  internal val handlerProvider: HandlerProvider,
  private val permissionWatcher: PermissionWatcher,
): KinematicsSource {
  private val fusedLocationClient = fusedLocationClientProvider.fusedProvider

  private val _lastLocation = MutableStateFlow<Location?>(null)
  override val lastKinematics: Location?
    get() = _lastLocation.value

  /**
   * With no replay or buffer, emit suspends until every subscriber takes the value, and values are
   * dropped when nobody subscribes.
   */
  private val _onLocations = MutableSharedFlow<Location>()
  override val kinematicsStream: Flow<Location> = _onLocations

  override fun getKinematics(
    config: KeyRef<SensorConfig>
  ): Flow<Location> = when (fusedLocationClient) {
    null -> callbackFlow { locationProviderFlow(config, locationManager) }
    // If we have the fused provider, use it...
    else -> callbackFlow { fusedLocationFlow(fusedLocationClient, config) }
  }.onEach {
    // Every location is mirrored to kinematicsStream, and a slow subscriber there holds up this
    // flow.
    _onLocations.emit(it)
  }.onStart {
    // Permissions are submitted on each collection, before the first location.
    permissionWatcher.submit(LOCATION_PERMISSIONS)
  }

  override fun getKinematicsStream(
    config: KeyRef<SensorConfig>
  ): Flow<Location> = callbackFlow {
    // This stream always uses LocationManager, even when a fused client exists.
    locationProviderFlow(config, locationManager)
  }.onStart {
    permissionWatcher.submit(LOCATION_PERMISSIONS)
  }

  companion object {
    // Permissions needed to receive location updates.
    private val LOCATION_PERMISSIONS = listOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
    )
  }
}
