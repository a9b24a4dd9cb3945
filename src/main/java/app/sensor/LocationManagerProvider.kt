/*
 * Factory that fetches the LocationManager system service from the provided Context; if the
 * service is missing, it logs the failure through Logger with a service tag and throws
 * IllegalStateException instead of returning.
 */
package app.sensor

import android.content.Context
import android.location.LocationManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LocationManagerProvider(
    private val contextProvider: Provider<Context>
) : Factory<LocationManager> {

    override fun get(): LocationManager {
        val context = contextProvider.get()
        // The nullable cast lets a null service reach the check below rather than failing inside
        // the cast.
        val selectedService = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (selectedService != null) {
            return Preconditions.checkNotNullFromProvides(selectedService)
        }
        val exception = IllegalStateException("Attempted to pull system service location and received null")
        val data = hashMapOf("service" to "location")
        // The log tag is SystemServiceModule's simple name, not this class's.
        Logger.logError(
            SystemServiceModule::class.java.simpleName,
            "Could not get system service",
            data,
            exception
        )
        throw exception
    }
}
