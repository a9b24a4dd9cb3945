/*
 * Filters an upstream GeofenceTarget flow, passing on only targets whose speed and bearing are
 * both nonzero.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonZeroLocationFlow(
    private val upstream: Flow<GeofenceTarget>
) : Flow<GeofenceTarget> {

    override suspend fun collect(downstream: FlowCollector<GeofenceTarget>) {
        upstream.collect(NonZeroLocationCollector(downstream))
    }

    private class NonZeroLocationCollector(
        private val downstream: FlowCollector<GeofenceTarget>
    ) : FlowCollector<GeofenceTarget> {

        override suspend fun emit(value: GeofenceTarget) {
            if (!value.isZeroLocation)
                downstream.emit(value)
        }
    }
}

/**
 * Either value being exactly 0.0f drops the target: speed 3.2 with bearing 0.0 is dropped. NaN is
 * not equal to zero, so it passes.
 */
private val GeofenceTarget.isZeroLocation: Boolean
    get() = speed == 0.0f || bearing == 0.0f
