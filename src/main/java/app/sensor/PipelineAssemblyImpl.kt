/*
 * Each write runs one pipeline assembly. It switches to the io dispatcher, builds a
 * PipelineAssemblyRun from the injected managers and the given recording configuration, and runs
 * it in that context's coroutine scope. Every Throwable is caught, so write always returns
 * normally.
 */
package app.sensor

import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class PipelineAssemblyImpl(
    private val recordingManager: InternalRecordingManager,
    private val collectorManager: SensorStateHub,
    private val processorManager: ProcessorConfigRouter,
    private val dispatcherProvider: TrackerComponents,
    private val engineConfiguration: InternalEngineConfiguration,
) : RecordSink {

    override suspend fun write(recordingConfiguration: RecordingConfiguration) {
        try {
            withContext(dispatcherProvider.io) {
                PipelineAssemblyRun(
                    recordingManager = recordingManager,
                    collectorManager = collectorManager,
                    processorManager = processorManager,
                    dispatcherProvider = dispatcherProvider,
                    engineConfiguration = engineConfiguration,
                    recordingConfiguration = recordingConfiguration
                ).run(this)
            }
        } catch (e: Throwable) {
            // Cancellation is caught here too but skips the debug log, so only real failures are
            // recorded.
            if (e !is CancellationException) {
                logDebug(exception = e) { "Pipeline run failure" }
            }
        }
    }
}
