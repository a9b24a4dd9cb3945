/*
 * A Dagger factory that gets UsageStatsManager from the injected context. A null system service is
 * logged with the service name and then thrown as IllegalStateException, so injection fails loudly
 * instead of passing null on.
 */
package app.sensor

import android.app.usage.UsageStatsManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UsageStatsManagerProvider(
	contextFactory: Factory<Context>
) : Factory<UsageStatsManager> {
	private val contextProvider: Provider<Context> = contextFactory

	override fun get(): UsageStatsManager {
		val context = contextProvider.get()
		// The safe cast to a nullable type turns a missing service into null, which the branch
		// below handles.
		val systemService = context.getSystemService("usagestats") as UsageStatsManager?
		if (systemService != null) {
			return Preconditions.checkNotNullFromProvides(systemService)
		}
		val exception = IllegalStateException("Attempted to pull system service usagestats and received null")
		Logger.logError(
			tag = SystemServiceModule::class.java.simpleName,
			message = "Could not get system service",
			attributes = hashMapOf("service" to "usagestats"),
			throwable = exception
		)
		throw exception
	}
}
