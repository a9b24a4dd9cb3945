package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class PipelineProvider(
   private val pipelineProvider: Provider<StateDataInserter>
) : Factory<SuspendAction3> {
   override fun get(): SuspendAction3 {
      // Resolved on every get(); the StateDataInserter is returned as the SuspendAction3.
      val pipeline = pipelineProvider.get()
      return pipeline
   }
}
