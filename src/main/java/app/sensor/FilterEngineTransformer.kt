/*
 * Runs the filter engine inside an upstream producer scope. Config updates and tuple processing
 * each run in their own child coroutine, while the source data is sent into the scope's channel.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FilterEngineTransformer(
  private val sourceFlow: Flow<BaseData>,
  private val filterProcessor: FilterEngineProcessor,
  private val tupleChannel: Channel<BaseData>,
) {
  /**
   * @param upstreamScope [ProducerScope] from the upstream source + [FilterEngineProcessor] flows.
   */
  suspend operator fun invoke(upstreamScope: ProducerScope<BaseData>) {
    // Collecting configFlow drives it only for its side effects, and the emitted values are
    // discarded.
    upstreamScope.launch {
      filterProcessor.configFlow.collect()
    }

    upstreamScope.launch {
      tupleChannel
          .receiveAsFlow()
          .let { tuples ->
            val delayUntilStartConfig = filterProcessor.delayUntilStartConfig
            // A maxDelayMillis of 0 or less skips the wait. For example, 500 holds the first tuple
            // back by 500 ms, and after that tuples pass on as they arrive.
            if (delayUntilStartConfig.maxDelayMillis > 0) {
              // Hold the tuples back until the configured start delay has passed
              flow {
                delay(delayUntilStartConfig.maxDelayMillis)
                emitAll(tuples)
              }
            } else {
              tuples
            }
          }
          .collect { tuple ->
            filterProcessor.processTuple(tuple as Tuple, filterProcessor.output.value)
          }
    }

    // Suspends until sourceFlow completes, and each send suspends while the downstream is not
    // ready. The launched children keep running in upstreamScope.
    sourceFlow.collect { baseData ->
      upstreamScope.send(baseData)
    }
  }
}
