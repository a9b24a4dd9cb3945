package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PipelineAssemblyProvider constructor(
    private val pipelineAssemblyImpl: Provider<PipelineAssemblyImpl>
) : Factory<RecordSink> {
    /**
     * Exposes the PipelineAssemblyImpl instance under the RecordSink type it implements.
     */
    override fun get(): RecordSink =
        Preconditions.checkNotNullFromProvides<RecordSink>(pipelineAssemblyImpl.get())
}
