/*
 * Builds the data flow for a screen configuration: the readings pass through a mapping stage, lose
 * consecutive duplicates, run through a transform built from the config, and end in a final stage.
 * This factory acts as mapper for the first and last stages.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class ConfiguredFlowFactory(
    private val displayWrapper: ReadingsFlowProvider,
    internal val timeProvider: TimeSource
) : BaseCollector<ScreenConfiguration>() {

    override fun buildDataFlow(config: ScreenConfiguration): Flow<BaseData> {
        val source = displayWrapper.getReadings()
        
        val mapped = ScreenMapCollector(
            source = source,
            mapper = this
        ).distinctUntilChanged()

        // transformLatest cancels the transform still running for an older value as soon as a
        // newer distinct value arrives.
        val filtered = mapped.transformLatest(
            RepeatAsNeededCollector2(
                policy = config
            )::invoke
        )

        return InfractionCollector(
            source = filtered,
            mapper = this
        )
    }
}
