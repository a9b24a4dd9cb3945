/*
 * Draws a trip's recorded route on a supplied GoogleMap and captures it as a bitmap for a
 * suspending caller. getGoogleMapBitmap reads the route points from the SDK map data reader, draws
 * start and end markers and a polyline, and fits the camera. It then waits for the map-loaded
 * callback before taking a snapshot. The callback chain is bridged into the coroutine, and every
 * outcome, including exceptions, comes back as a MapSnapshotResult instead of being thrown.
 */
package app.telemetry

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.talvario.sdk.MapDataReader
import com.talvario.sdk.types.MapScoredTrip
import com.talvario.sdk.types.MapUnscoredTrip
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics.Analytics2
import app.listing.TripHistoryItem
import app.map.IconFactory
import app.res.AppColors
import app.res.ResourceIds

class MapSnapshotComponent(
  private val context: Context,
  private val dynatraceRepository: Analytics2,
) {
  suspend fun getGoogleMapBitmap(
    trip: TripHistoryItem,
    googleMap: GoogleMap?,
  ): MapSnapshotResult = withContext(Dispatchers.Main) {
    // The coroutine stays suspended until one branch below calls resume; a second resume on the
    // same continuation would throw.
    suspendCoroutine { continuation ->
      try {
        val startLatLng = LatLng(trip.start.lat.toDouble(), trip.start.lon.toDouble())
        val endLatLng = LatLng(trip.end.lat.toDouble(), trip.end.lon.toDouble())
        val mapDataReader = MapDataReader(context)

        // If the scored drive or its points are not available, fall back to the points of the
        // pending drive.
        val drivePoints = (mapDataReader.getScoredDrive(trip.driveId) as? MapScoredTrip)
          ?.waypoints?.map { LatLng(it.lat, it.lon) }
          ?: (mapDataReader.getPendingDrive(trip.driveId) as? MapUnscoredTrip)
            ?.locations?.map { LatLng(it.latitude, it.longitude) }

        // Checking for an empty list here also keeps LatLngBounds.Builder.build from running with
        // no points, which throws.
        if (drivePoints.isNullOrEmpty()) {
          dynatraceRepository.logException(
            eventLabel = "Google map waypoints for the drive are returned null",
          )
          continuation.resume(MapSnapshotResult.Failure(hasBitmapFailedToLoad = true))
          return@suspendCoroutine
        }

        val polylineOptions = PolylineOptions()
          .color(ContextCompat.getColor(context, AppColors.trip_route))
          .width(12F)
          .geodesic(true)

        val coordinates = drivePoints
        // One pass over the points fills both the polyline and the bounds, so the camera fit
        // covers exactly the drawn route.
        val latLngBounds = LatLngBounds.Builder().apply {
          coordinates.forEach {
            polylineOptions.add(it)
            include(it)
          }
        }.build()

        googleMap?.apply {
          // Clears shapes left by an earlier call, since the same map instance can be reused for
          // another trip.
          clear()

          // Add markers
          addMarker(
            MarkerOptions()
              .position(startLatLng)
              .icon(
                IconFactory.iconFromResource(
                  context,
                  ResourceIds.tripStartMarker,
                  0.5F,
                ),
              ),
          )
          addMarker(
            MarkerOptions()
              .position(endLatLng)
              .icon(
                IconFactory.iconFromResource(
                  context,
                  ResourceIds.tripEndMarker,
                  0.5F,
                ),
              ),
          )

          // Add polyline
          addPolyline(polylineOptions)

          // Adjust camera to fit the bounds
          moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0))
          // Fitting the bounds with zero padding puts the route against the edges; zooming out
          // half a level leaves a margin.
          moveCamera(CameraUpdateFactory.zoomBy(-0.5F))

          // Take snapshot of the map once it has loaded
          setOnMapLoadedCallback(
            object : GoogleMap.OnMapLoadedCallback {
              override fun onMapLoaded() {
                // Unregisters itself so a later load of the same map does not take a second
                // snapshot and resume the continuation again.
                setOnMapLoadedCallback(null)
                snapshot(
                  object : GoogleMap.SnapshotReadyCallback {
                    override fun onSnapshotReady(bitmap: Bitmap?) {
                      if (bitmap != null) {
                        continuation.resume(MapSnapshotResult.Success(bitmap))
                      } else {
                        dynatraceRepository.logException(
                          eventLabel = "Google map snapshot failed to load",
                        )
                        continuation.resume(MapSnapshotResult.Failure(hasBitmapFailedToLoad = true))
                      }
                    }
                  },
                )
              }
            },
          )
        } ?: continuation.resume(MapSnapshotResult.Failure(hasBitmapFailedToLoad = true))
      } catch (e: Exception) {
        dynatraceRepository.logException(
          eventLabel = "CMT - Google map snapshot failure",
          throwable = e,
        )
        continuation.resume(MapSnapshotResult.Failure(hasBitmapFailedToLoad = true))
      }
    }
  }

  /**
   * Every failure path in this class sets hasBitmapFailedToLoad to true.
   */
  sealed class MapSnapshotResult {
    data class Success(val bitmap: Bitmap) : MapSnapshotResult()
    data class Failure(val hasBitmapFailedToLoad: Boolean) : MapSnapshotResult()
  }
}
