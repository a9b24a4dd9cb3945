package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PipelineAssemblyProvider constructor(
    private val pipelineAssemblyImpl: Provider<PipelineContext>
) : Factory<PipelineAssembly> {
    /**
     * Exposes the PipelineContext instance under the PipelineAssembly type it implements.
     */
    override fun get(): PipelineAssembly =
        Preconditions.checkNotNullFromProvides<PipelineAssembly>(pipelineAssemblyImpl.get())
}
