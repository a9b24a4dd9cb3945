/*
 * Injection factory that hands out the DefaultCollectOnlyDataHandler instance as a FlushableStore,
 * failing on a null instance.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class CollectOnlyStateProvider constructor(
    private val collectOnlyStateManager: Provider<DefaultCollectOnlyDataHandler>
) : Factory<FlushableStore> {
    override fun get(): FlushableStore =
        Preconditions.checkNotNullFromProvides<FlushableStore>(collectOnlyStateManager.get())
}
