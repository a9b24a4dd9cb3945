/*
 * Supplies location fixes as flows, using the fused client when the session source has one and the
 * platform LocationManager otherwise. Collecting the config-taking getKinematics copies each fix
 * into the shared stream from getKinematicsStream(), whereas the config-taking getKinematicsStream
 * always takes the LocationManager path and copies nothing. Both submit the location permissions
 * to the watcher as collection starts.
 */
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
  fusedLocationClientProvider: SessionSource,
  private val locationManager: LocationManager,
  internal val handlerProvider: HandlerProvider,
  private val permissionWatcher: DataUploader,
): KinematicsSource {
  /**
   * Read once at construction, so a null session selects the LocationManager path for every later
   * flow.
   */
  private val fusedLocationClient = fusedLocationClientProvider.session

  internal val locationState = MutableStateFlow<GeofenceTarget?>(null)
  override fun getKinematics(): GeofenceTarget? = locationState.value

  /**
   * With no replay or buffer, each emit waits for current subscribers, and fixes emitted while
   * nobody subscribes are dropped.
   */
  private val _onLocations = MutableSharedFlow<GeofenceTarget>()
  override fun getKinematicsStream(): Flow<GeofenceTarget> = _onLocations

  override fun getKinematics(
    config: SensorConfig
  ): Flow<GeofenceTarget> = when (fusedLocationClient) {
    null -> callbackFlow<GeofenceTarget> { LocationProviderFlow(config, this@LocationProvider, locationManager).collectLocations(this) }
    // If we have the fused provider, use it...
    else -> callbackFlow<GeofenceTarget> { FusedLocationFlow(fusedLocationClient, config, this@LocationProvider)(this) }
  }.onEach {
    _onLocations.emit(it)
  }.onStart {
    permissionWatcher.submit(LOCATION_PERMISSIONS)
  }

  override fun getKinematicsStream(
    config: SensorConfig
  ): Flow<GeofenceTarget> = callbackFlow<GeofenceTarget> {
    LocationProviderFlow(config, this@LocationProvider, locationManager).collectLocations(this)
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
