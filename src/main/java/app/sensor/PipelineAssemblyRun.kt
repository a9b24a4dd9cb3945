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
    val recordingManager: InternalRecordingManager,
    val collectorManager: SensorStateHub,
    val processorManager: ProcessorConfigRouter,
    private val dispatcherProvider: TrackerComponents,
    private val engineConfiguration: InternalEngineConfiguration,
    private val recordingConfiguration: RecordingConfiguration,
) {
    suspend fun run(scope: CoroutineScope) {
        val stages = buildList<Pipeline> {
            // Only OffMode adds stage B, plus C in dual mode, and only OneCmtMode adds OneCmt. Any
            // other mode yields no stages, so only the state collector is launched.
            if (engineConfiguration.sensorEngineMode == SensorEngineMode.OffMode) {
                add(Pipeline("B", collectorManager.firstGroup, processorManager.allProcessors))
                if (recordingConfiguration.dualMode) {
                    add(Pipeline("C", collectorManager.secondGroup, processorManager.filterEngineProcessors))
                }
            }
            if (engineConfiguration.sensorEngineMode is SensorEngineMode.OneCmtMode) {
                add(Pipeline("OneCmt", collectorManager.thirdGroup, processorManager.sensorFlowProcessors))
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
            recordingManager.statusFlow.collect(
                StateApplyCollector(allProcessors, allCollectors, this@PipelineAssemblyRun),
            )
        }
        for (stage in stages) {
            scope.launch { stage.run() }
        }
    }
}
