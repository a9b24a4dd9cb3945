/*
 * Dagger factory that returns the LogoutDataReset2 from its provider, unchanged, typed as a
 * SuspendAction2.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
class WrappedEngineProvider(
    private val implProvider: Provider<LogoutDataReset2>
) : Factory<SuspendAction2> {
    override fun get(): SuspendAction2 = implProvider.get()
}
