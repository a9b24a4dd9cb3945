/*
 * Dagger factory that fetches the KeyguardManager system service from the injected Context. A null
 * service becomes an IllegalStateException naming the service, which is logged at debug level
 * under the SystemServiceModule tag before it is thrown. Injection therefore fails at once instead
 * of receiving null.
 */
package app.sensor

import android.app.KeyguardManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class KeyguardManagerProvider(
    contextFactory: Factory<Context>
) : Factory<KeyguardManager> {
    private val contextProvider: Provider<Context> = contextFactory

    override fun get(): KeyguardManager {
        val context = contextProvider.get()
        val service = Context.KEYGUARD_SERVICE
        val manager = context.getSystemService(service) as KeyguardManager?

        return when (manager) {
            is KeyguardManager -> Preconditions.checkNotNullFromProvides(manager)
            else -> throw IllegalStateException("Attempted to pull system service $service and received null")
                .also { e ->
                    Logger.logDebug(
                        SystemServiceModule::class.java.simpleName,
                        "Could not get system service",
                        hashMapOf("service" to service),
                        e
                    )
                }
        }
    }
}
