/*
 * Turns a stream of counts from the phone wrapper into the collector's data flow for a given
 * configuration.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transformLatest

class DataFlowProvider(phoneWrapper: IntegerFlowSource, timeProvider: TimeSource) : BaseCollector<PhoneConfiguration>() {
    private val phoneWrapper = phoneWrapper
    internal val timeProvider = timeProvider
    
    /**
     * scan folds each count into a running value seeded with 0, and drop(1) removes that seed
     * emission. transformLatest cancels the running RepeatAsNeededFlow whenever a newer value
     * arrives, and InfractionFlow wraps the result.
     */
    override fun buildDataFlow(config: PhoneConfiguration): Flow<BaseData> = phoneWrapper.observeCount().scan(0, InfractionValueMapper::infractionValue).drop(1).transformLatest<Int, Int>(RepeatAsNeededFlow(config)::invoke).let { InfractionFlow(it, this) }
}
