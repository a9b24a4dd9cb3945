/*
 * Supplies the platform ActivityManager by asking the injected Context for the activity system
 * service on each get call. If the lookup returns null, it logs a debug entry and throws
 * IllegalStateException, so callers never receive null.
 */
package app.sensor

import android.app.ActivityManager
import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class ActivityManagerProvider(
    contextProvider: Factory<Context>,
) : Factory<ActivityManager> {
    private val contextProvider: Provider<Context> = contextProvider

    override fun get(): ActivityManager {
        return (contextProvider.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
            ?: run {
                val exception =
                    IllegalStateException(
                        "Attempted to pull system service activity and received null",
                    )
                // The same exception object is logged here and then thrown, so the log entry
                // carries the stack trace that callers see.
                Logger.logDebug(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    hashMapOf("service" to "activity"),
                    exception,
                )
                throw exception
            }
    }
}
