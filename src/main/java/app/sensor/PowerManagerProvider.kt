/*
 * Supplies the system PowerManager looked up through the Context from the injected factory.
 */
package app.sensor

import android.content.Context
import android.os.PowerManager
import dagger.internal.Factory
import dagger.internal.Preconditions

class PowerManagerProvider(private val contextProvider: Factory<Context>) : Factory<PowerManager?> {
    override fun get(): PowerManager {
        val context = contextProvider.get()
        // When getSystemService returns null, this logs a debug entry naming the power service and
        // throws IllegalStateException, so callers never receive null.
        return (context.getSystemService(Context.POWER_SERVICE) as PowerManager?)
            ?.let(Preconditions::checkNotNullFromProvides)
            ?: IllegalStateException("Attempted to pull system service power and received null").let {
                Logger.logDebug(SystemServiceModule::class.java.simpleName, "Could not get system service", hashMapOf("service" to Context.POWER_SERVICE), it)
                throw it
            }
    }
}
