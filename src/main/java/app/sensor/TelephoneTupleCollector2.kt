/*
 * Builds the telephone tuple flow. It polls the phone source at the configured interval and feeds
 * it into TelephoneEventFlow. Consecutive duplicate events are dropped, then TelephoneTupleFlow
 * timestamps each remaining event.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.TimeUnit

class TelephoneTupleCollector2(
    private val phoneWrapper: IntegerFlowSource,
    val timeProvider: TimeSource
) : BaseCollector<TupleConfigurationBase>() {

    /**
     * Returns a new flow of telephone tuples on every call.
     */
    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // Throws ClassCastException if config is not a TelephoneConfiguration.
        val options = config as TelephoneConfiguration
        // The interval is given in seconds and passed as milliseconds, so 30 becomes 30000.
        val source = phoneWrapper.observeCountSince(
            TimeUnit.SECONDS.toMillis(options.pollIntervalSeconds)
        )

        return TelephoneTupleFlow(TelephoneEventFlow(source, this).distinctUntilChanged(), this)
    }

}
