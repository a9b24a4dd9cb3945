package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class ControllerFactory(
    private val exitExecutorProvider: Provider<ProgressListener>
) : Factory<SensorListener> {

    /**
     * The scope comes from a shared holder, not the constructor.
     */
    private val scopeProvider: Provider<CoroutineScope> = CoroutineScopeFactory.InstanceHolder.INSTANCE

    /**
     * Each call builds a new DelayExitImpl.
     */
    override fun get() = Preconditions.checkNotNull(
        DelayExitImpl(
            exitExecutor = exitExecutorProvider.get(),
            scope = scopeProvider.get()
        )
    )
}
