package app.sensor

import app.core.SensorEngineMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pipeline assembly: builds the stages for the current engine mode and launches them.
 *  - one coroutine collects the recording states and hands them, with the collectors and
 *    processors of all stages, to a [StateApplyCollector]
 *  - one coroutine runs each stage
 */
class PipelineAssemblyRun(
    private val pipeline: PipelineContext,
    private val options: RecordingConfiguration,
) {
    suspend fun run(scope: CoroutineScope) {
        val stages = buildList<PipelineStage> {
            // Only OffMode adds stage B, plus C in dual mode, and only OneCmtMode adds OneCmt. Any
            // other mode yields no stages, so only the state collector is launched.
            if (pipeline.engineConfiguration.sensorEngineMode == SensorEngineMode.OffMode) {
                add(PipelineStage("B", pipeline.collectorManager.bCollectors.value, pipeline.processorManager.bProcessors.value))
                if (options.dualMode) {
                    add(PipelineStage("C", pipeline.collectorManager.cCollectors.value, pipeline.processorManager.cProcessors.value))
                }
            }
            if (pipeline.engineConfiguration.sensorEngineMode is SensorEngineMode.OneCmtMode) {
                add(PipelineStage("OneCmt", pipeline.collectorManager.oneCmtCollectors.value, pipeline.processorManager.oneCmtProcessors.value))
            }
        }

        // Collectors and processors of all stages, passed to the recording state collector.
        val allCollectors = stages.flatMapTo(linkedSetOf()) { it.collectors }
        // Linked sets drop a collector or processor shared by several stages and keep the stage
        // order.
        val allProcessors = stages.flatMapTo(linkedSetOf<AbstractFlowProcessor<*>>()) { it.processors }

        // run returns right after launching and waits for neither the state collector nor the
        // stages.
        scope.launch {
            pipeline.recordingManager.statusFlow.collect(
                StateApplyCollector(allProcessors, allCollectors, pipeline),
            )
        }
        for (stage in stages) {
            scope.launch { stage.run() }
        }
    }
}
