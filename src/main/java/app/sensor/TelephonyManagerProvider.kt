/*
 * Dagger factory that gets a Context from its provider and returns that context's telephony system
 * service. If the service comes back null, it logs the failure and throws.
 */
package app.sensor

import android.content.Context
import android.telephony.TelephonyManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class TelephonyManagerProvider(contextProvider: Factory<Context>) :
    Factory<TelephonyManager> {
    /**
     * Dagger's Factory is a Provider, so the Context is fetched on each get().
     */
    private val contextProvider: Provider<Context> = contextProvider

    override fun get(): TelephonyManager {
        val context: Context = contextProvider.get()
        // The nullable cast lets a null service fall through to the error path instead of failing
        // the cast.
        val systemService = context.getSystemService("phone") as TelephonyManager?
        if (systemService != null) {
            return Preconditions.checkNotNullFromProvides(systemService)
        }
        // The same exception instance is logged and then thrown.
        val exception = IllegalStateException("Attempted to pull system service phone and received null")
        Logger.logError(
            SystemServiceModule::class.java.simpleName,
            "Could not get system service",
            hashMapOf("service" to "phone"),
            exception
        )
        throw exception
    }
}
