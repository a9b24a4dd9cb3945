/*
 * Dagger factory that returns the provider's WifiConnectivityProvider as a WifiReader and fails if
 * that value is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class WifiTupleProvider(
    private val defaultWifiTupleUtilProvider: Provider<WifiConnectivityProvider>
) : Factory<WifiReader> {
    override fun get(): WifiReader = Preconditions.checkNotNullFromProvides(defaultWifiTupleUtilProvider.get())
}
