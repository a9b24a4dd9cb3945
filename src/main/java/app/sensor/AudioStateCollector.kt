/*
 * Builds the audio data flow: it polls the audio state source, drops consecutive equal snapshots,
 * and wraps the result in AudioTupleFlow, passing itself so that flow can read its timeProvider.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class AudioStateCollector @Inject constructor(
    private val audioStateWrapper: AudioStateSource,
    val timeProvider: TimeSource
) : BaseCollector<AudioStateConfiguration>() {

    override fun buildDataFlow(config: AudioStateConfiguration): Flow<BaseData> {
        // Converts seconds to milliseconds, so 5 s becomes 5000 ms.
        val pollInterval = TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds)
        return AudioTupleFlow(
            audioStateWrapper
                .observeAudioState(pollInterval)
                .distinctUntilChanged(),
            this
        )
    }
}
