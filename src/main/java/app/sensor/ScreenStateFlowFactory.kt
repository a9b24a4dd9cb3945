/*
 * Builds the UI data flow by observing screen state at the configured poll interval, dropping
 * consecutive repeats and wrapping each remaining event in a UiTuple.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ScreenStateFlowFactory(
    private val screenStateWrapper: ItemFlowSource,
    private val timeProvider: TimeSource
) : BaseCollector<UiTupleConfiguration>() {

    override fun buildDataFlow(config: UiTupleConfiguration): Flow<BaseData> {
        // The interval is given in seconds and converted to milliseconds, so 5 becomes 5000; the
        // raw changes are then wrapped in ScreenEventCollector with this collector passed along.
        return screenStateWrapper.observeById(TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds))
            .let { screenChanges ->
                ScreenEventCollector(screenChanges, this)
            }
            .distinctUntilChanged()
            .map { screenEvent ->
                // Each distinct event is stamped with the time it is passed on.
                UiTuple(timeProvider.nowMillis(), screenEvent)
            }
    }
}
