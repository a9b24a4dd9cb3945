/*
 * Looks up the administrative area (the Address adminArea field) of the device's last known
 * location and records it in UserSettingsDataStore.state. getCurrentAustralianStateOrTerritory
 * gets the location from LocationFetcher and passes it to emitAdminAreaForLocation. That method
 * first swaps any out-of-range coordinate for a fixed fallback, then reverse-geocodes with
 * Geocoder and turns the result into a suspending return value. An exception during geocoding is
 * logged through Analytics2 and becomes a null result.
 */
package au.com.mivozo.marketplace.common.data.location

import app.analytics.Analytics2
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import au.com.mivozo.marketplace.common.application.LocationFetcher
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import app.errors2.ResultCode
import app.data.LocationRepository
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationService(
    private val context: Context,
    private val locationComponent: LocationFetcher,
    private val userSettingsDataStore: UserSettingsDataStore,
    private val dynatraceRepository: Analytics2
) : LocationRepository {

    /**
     * Runs on Dispatchers.IO because the pre-Tiramisu geocoder call blocks. A missing last
     * location yields null without geocoding or logging. A thrown exception is logged under
     * LOCATION_EXCEPTION with LOCATION_NOT_FETCHED and also yields null.
     */
    override suspend fun getCurrentAustralianStateOrTerritory(): String? = withContext(Dispatchers.IO) {
        val location = locationComponent.getLastLocation()
        val adminArea = when (location) {
            null -> null
            else -> {
                try {
                    emitAdminAreaForLocation(location)
                } catch (e: Exception) {
                    dynatraceRepository.logException(
                        LOCATION_EXCEPTION,
                        ResultCode.LOCATION_NOT_FETCHED,
                        e,
                        ""
                    )
                    null
                }
            }
        }
        // Every call overwrites the stored state, so a failed lookup clears a previously found
        // area to null. The returned value is read back from the store.
        userSettingsDataStore.state = adminArea
        userSettingsDataStore.state
    }

    @Throws(IOException::class)
    private suspend fun emitAdminAreaForLocation(location: Location): String? =
        suspendCoroutine { cont ->
            val geocoder = Geocoder(context, Locale.getDefault())
            // API 33 and above delivers the result to a listener, and either callback resumes the
            // continuation once, with null on error. Older levels return the address list
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(
                    getLatitudeOrDefault(location.latitude),
                    getLongitudeOrDefault(location.longitude),
                    NUMBER_OF_ADDRESSES_TO_RETRIEVE,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            cont.resume(addresses.firstOrNull()?.adminArea)
                        }

                        override fun onError(errorMessage: String?) {
                            cont.resume(null)
                        }
                    }
                )
            } else {
                // This synchronous call can throw IOException, which propagates out of
                // suspendCoroutine to the catch in getCurrentAustralianStateOrTerritory.
                val fromLocation = geocoder.getFromLocation(
                    getLatitudeOrDefault(location.latitude),
                    getLongitudeOrDefault(location.longitude),
                    NUMBER_OF_ADDRESSES_TO_RETRIEVE,
                )
                cont.resume(fromLocation?.firstOrNull()?.adminArea)
            }
        }

    /**
     * Values outside the range are swapped for the fallback, and so is NaN, which fails every
     * comparison. Each coordinate is checked on its own, so latitude 95.0 with longitude 150.0
     * geocodes (DEFAULT_LATITUDE, 150.0).
     */
    private fun getLatitudeOrDefault(latitude: Double) =
        if (latitude in VALID_LATITUDE_RANGE) latitude else DEFAULT_LATITUDE

    private fun getLongitudeOrDefault(longitude: Double) =
        if (longitude in VALID_LONGITUDE_RANGE) longitude else DEFAULT_LONGITUDE

    private companion object {
        const val NUMBER_OF_ADDRESSES_TO_RETRIEVE = 1
        val VALID_LATITUDE_RANGE = -90.0..90.0
        val VALID_LONGITUDE_RANGE = -180.0..180.0

        // Fallback coordinates used when a reported coordinate is out of range
        const val DEFAULT_LATITUDE = -20.917574
        const val DEFAULT_LONGITUDE = 142.702789
        const val LOCATION_EXCEPTION = "Location Exception"
    }
}
