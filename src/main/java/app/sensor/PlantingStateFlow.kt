/*
 * Filters an upstream flow of planting states so that only PlantingState.Planting values pass,
 * forwarding each match to the collector. Every collect call subscribes to the upstream again.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlantingStateFlow (
    private val upstream : Flow<PlantingState>
) : Flow<PlantingState> {

    override suspend fun collect(collector: FlowCollector<PlantingState>) {

        upstream.collect(object : FlowCollector<PlantingState> {

            override suspend fun emit(value: PlantingState) {

                if (value == PlantingState.Planting) {
                    collector.emit(value)
                }
            }
        })
    }
}
