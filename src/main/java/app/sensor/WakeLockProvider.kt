/*
 * Dagger factory exposing the injected WakeLockController as SuspendableWorker, fetched on each
 * get() and rejected if null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class WakeLockProvider(
    private val wakeLockControllerProvider: Provider<WakeLockController>
) : Factory<SuspendableWorker?> {
    override fun get() = Preconditions.checkNotNullFromProvides<SuspendableWorker>(wakeLockControllerProvider.get())
}
