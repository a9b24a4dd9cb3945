package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ScreenStateFlowFactory(
    private val screenStateWrapper: ItemFlowSource<Unit, Boolean>,
    private val timeProvider: TimeSource
) : BaseCollector() {

    override fun observe(config: TupleConfigurationBase): Flow<DataSample?> {
        // Any other configuration type throws ClassCastException here.
        config as UiTupleConfiguration
        // The configuration holds seconds but the source takes milliseconds, so 5 becomes 5000.
        return screenStateWrapper.observeById(TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds))
            .let { screenChanges ->
                ScreenEventCollector(screenChanges, this)
            }
            .distinctUntilChanged()
            .let { screenStates ->
                ScreenSampleFlow(screenStates, this)
            }
    }
}
