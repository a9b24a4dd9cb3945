/*
 * Turns each upstream Intent into an AndroidAutoConnectedEvent. The Intent's contents are ignored,
 * and the connected flag is read from the tracker at the moment each Intent arrives.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidAutoStatusFlow(
    private val upstream: Flow<Intent>,
    private val connectionTracker: CarModeTrigger
) : Flow<AndroidAutoConnectedEvent> {

    override suspend fun collect(collector: FlowCollector<AndroidAutoConnectedEvent>) {
        upstream.collect {
            // The flag is read again for each Intent, so repeated Intents can produce repeated
            // events that carry the same value.
            collector.emit(
                AndroidAutoConnectedEvent(
                    connectionTracker.batteryInfo.isReady()
                )
            )
        }
    }
}
