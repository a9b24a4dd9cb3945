/*
 * Dagger factory that fetches SensorManager from the injected Context's system services. If the
 * service comes back null, it builds an IllegalStateException naming the service, logs it at debug
 * level under the SystemServiceModule tag, and then throws it. Injection never receives a null
 * SensorManager.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorManagerProvider3(
    private val contextProvider: Provider<Context>
) : Factory<SensorManager> {
    override fun get(): SensorManager {
        val context = contextProvider.get()
        val service = Context.SENSOR_SERVICE
        val manager = context.getSystemService(service) as SensorManager?

        return when (manager) {
            is SensorManager -> Preconditions.checkNotNullFromProvides(manager)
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
