/*
 * Supplies the system ConnectivityManager to dependency injection from a provided Context, failing
 * with an exception when the service lookup returns null.
 */
package app.sensor

import android.content.Context
import android.net.ConnectivityManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ConnectivityManagerProvider(
    private val context: Provider<Context>
) : Factory<ConnectivityManager> {

    override fun get(): ConnectivityManager {
        // The nullable cast sends a missing service into the run block rather than failing on the
        // cast.
        return (context
            .get()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.let { Preconditions.checkNotNullFromProvides(it) }
            ?: run {

                val error = IllegalStateException("Attempted to pull system service ${Context.CONNECTIVITY_SERVICE} and received null")

                // The error is logged with the service name first, and then the same exception is
                // thrown to the caller.
                Logger.logDebug(javaClass.simpleName, "Could not get system service", mapOf("service" to Context.CONNECTIVITY_SERVICE), error)

                throw error
            }
    }
}
