/*
 * On each ConfiguredState, routes the processor configurations to every rule and then applies the
 * collector configurations to every collector. Any throwable stops the rest of that state's
 * application and is only logged at debug level under the pipeline's class name. Because it is not
 * rethrown, the upstream keeps collecting later states.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StateApplyCollector(
    private val rules: Set<AbstractFlowProcessor<*>>,
    private val collectors: Set<BaseCollector<*>>,
    private val pipeline: PipelineAssemblyRun,
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        try {
            for (rule in rules) {
                ProcessorConfigRouter.routeConfigs(rule, value.processorConfigurations)
            }
            for (collector in collectors) {
                SensorStateHub.applyConfig(collector, value.collectorConfigurations)
            }
        } catch (e: Throwable) {
            val context = emptyMap<String, String>()
            val message = "Pipeline apply state failure"
            Logger.logDebug(pipeline::class.java.simpleName, message, context, e)
        }
    }
}
