/*
 * Builds a DelayExitImpl for Dagger from an injected ProgressListener provider and a shared
 * coroutine scope provider, and fails on a null result through Preconditions.checkNotNull.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class ControllerFactory(
    private val exitExecutorProvider: Provider<ProgressListener>
) : Factory<SensorListener> {

    /**
     * Read from a static holder, not injected through the constructor.
     */
    private val scopeProvider: Provider<CoroutineScope> = CoroutineScopeProvider.InstanceHolder.instance

    override fun get() = Preconditions.checkNotNull(
        DelayExitImpl(
            processExitExecutor = exitExecutorProvider.get(),
            scope = scopeProvider.get()
        )
    )
}
