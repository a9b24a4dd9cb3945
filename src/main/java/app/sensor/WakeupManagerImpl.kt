/*
 * Counts how many wake-up triggers are active and reports each trigger as a client event. register
 * emits +1 now and -1 five seconds later. A running sum of these steps is shared eagerly with a
 * replay of one, so getFlow subscribers get the latest count at once. A separate coroutine sends
 * an event built by the first NoOpCollector in the hub's firstGroup. The two coroutines run
 * independently, so neither one waits for the other.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class WakeupManagerImpl(
    private val scope: CoroutineScope,
    private val collectorManager: SensorStateHub
) : WakeupManager {

    private val triggerCountChannel = MutableSharedFlow<Int>()
    /**
     * For example, triggers at 0 s and 2 s produce 0, 1, 2, then 1 at 5 s and 0 at 7 s.
     */
    private val triggerCount: SharedFlow<Int> =
        triggerCountChannel
            .scan(0) { triggerCount, inc -> triggerCount + inc }
            .shareIn(scope, SharingStarted.Eagerly, 1)

    override fun getFlow(): SharedFlow<Int> = triggerCount

    override fun register(trigger: TriggerType) {
        // Each trigger counts as active for five seconds.
        scope.launch {
            try {
                triggerCountChannel.emit(1)
                delay(5000)
            } finally {
                triggerCountChannel.emit(-1)
            }
        }

        scope.launch {
            // An exhaustive when, so a new TriggerType value will not compile until it is mapped
            // here.
            val type = when (trigger) {
                TriggerType.USER_ACTIVITY -> ClientEventData.Companion.Type.WakeupActivity
                TriggerType.GEOFENCE -> ClientEventData.Companion.Type.WakeupGeofence
                TriggerType.BLUETOOTH_CONNECT -> ClientEventData.Companion.Type.WakeupBluetoothConnect
            }

            collectorManager
                .firstGroup
                .filterIsInstance<NoOpCollector>()
                .first()
                .also { noOpCollector ->
                    val eventData = noOpCollector.factory.createEvent(type)
                    noOpCollector.channel.send(eventData)
                }
        }
    }
}
