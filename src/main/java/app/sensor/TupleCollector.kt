/*
 * Builds a collector's flow from the kinematics stream, passed through NonZeroLocationFlow and
 * then LocationTupleFlow. It emits start data before any upstream value and hands upstream
 * failures to a logger.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class TupleCollector(val tupleConverter: TimestampValidator, val locationProvider: KinematicsSource, val timeProvider: TimeSource) : BaseCollector<TupleConfigurationBase>() {
	/**
	 * The cast runs eagerly when buildDataFlow is called, so a configuration that is not a
	 * LocationTupleConfiguration throws ClassCastException outside the flow, where catch cannot
	 * reach it. catch handles only upstream errors and ends the flow after logging, unless the
	 * logger throws.
	 */
	override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> = locationProvider.getKinematicsStream(config as LocationTupleConfiguration).let(::NonZeroLocationFlow).let { LocationTupleFlow(it, this) }.onStart { LocationStartEmitter(this@TupleCollector).emitStart(this) }.catch { CollectorFailureLogger(this@TupleCollector, it).log() }
}
