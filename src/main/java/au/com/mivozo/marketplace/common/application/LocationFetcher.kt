/*
 * Reads the device's last known network-provider location, or requests a single network location
 * update, each only when coarse location permission is granted. Both public methods get their
 * LocationManager from getLocationManager, which returns null unless the feature checker reports a
 * network feature. Each failure, whether missing permission, missing service or a thrown
 * exception, is logged to the analytics field and becomes a null result instead of propagating.
 */
package au.com.mivozo.marketplace.common.application

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.analytics.Analytics2

class LocationFetcher(private val context: Context, private val systemFeatureManager: DeviceFeatureChecker, private val dynatraceRepository: Analytics2) {
    /**
     * Also returns null when the provider has no cached fix, since no new fix is requested here.
     */
    fun getLastLocation(): Location? {
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                getLocationManager()?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (e: SecurityException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: IndexOutOfBoundsException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: NullPointerException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: IllegalArgumentException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: Exception) {
                dynatraceRepository.logException(throwable = e)
                null
            }
        } else {
            dynatraceRepository.logEvent("checkSelfPermission is null")
            null
        }
    }

    /**
     * On success returns the Intent wrapped in the PendingIntent, typed Any?; when
     * getLocationManager gives null, the update request is skipped but that Intent is still
     * returned.
     */
    fun requestLocationUpdate(): Any? {
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                val intent = Intent(context, LocationManager::class.java)
                // Request code 0 with an equal Intent each time, so the system can hand back an
                // existing matching PendingIntent instead of creating a new one.
                val locationIntent = PendingIntent.getBroadcast(context, 0, intent, getPendingIntentFlags())
                getLocationManager()?.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationIntent)
                intent
            } catch (e: SecurityException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: IllegalArgumentException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: Exception) {
                dynatraceRepository.logException(throwable = e)
                null
            }
        } else {
            dynatraceRepository.logEvent("User has not accepted the permission to access their location")
            null
        }
    }

    private fun getLocationManager(): LocationManager? {
        return if (systemFeatureManager.hasNetworkFeature()) {
            try {
                // as? yields null rather than throwing if the service is not a LocationManager.
                context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            } catch (e: SecurityException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: IllegalArgumentException) {
                dynatraceRepository.logException(throwable = e)
                null
            } catch (e: Exception) {
                dynatraceRepository.logException(throwable = e)
                null
            }
        } else null
    }

    private fun getPendingIntentFlags(): Int {
        // From Android 12 (S), a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // used there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            // Below Android 12 the PendingIntent is one-shot and can be sent only once.
            PendingIntent.FLAG_ONE_SHOT
        }
    }
}
