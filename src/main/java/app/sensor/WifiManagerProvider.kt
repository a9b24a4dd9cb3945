/*
 * A Dagger factory for WifiManager that looks the service up through the application context, not
 * the injected context itself.
 */
package app.sensor

import android.content.Context
import android.net.wifi.WifiManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class WifiManagerProvider(
	contextFactory: Factory<Context>
) : Factory<WifiManager> {
	private val contextProvider: Provider<Context> = contextFactory

	override fun get(): WifiManager {
		val context = contextProvider.get()
		return Preconditions.checkNotNullFromProvides(
			context.applicationContext.getSystemService("wifi") as WifiManager
		)
	}
}
