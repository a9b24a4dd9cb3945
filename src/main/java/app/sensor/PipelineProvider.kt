package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class PipelineProvider(
   private val pipelineProvider: Provider<StateDataInserter>
) : Factory<StateDataInsertAction> {
   override fun get(): StateDataInsertAction {
      // Resolved on every get(); the StateDataInserter is returned as the StateDataInsertAction.
      val pipeline = pipelineProvider.get()
      return pipeline
   }
}
