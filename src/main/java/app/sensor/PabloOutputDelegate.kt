/*
 * Declares a PabloDelegate that only holds the output channel and the sources and event handlers
 * given to its constructor as public properties, adding no members of its own.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.recording.pablo.PabloDelegate

class PabloOutputDelegate(
    val outputStream: kotlinx.coroutines.channels.SendChannel<BaseData>,
    val crashEventHandler: Marker2,
    val eventDataBuilder: GsonHolder,
    val gpsStateProvider: ReadingsSource,
    val pabloRequests: ConfigurationSource,
    val sessionProvider: ConfigSource,
    val batteryInfo: SensorStatus,
    val timeProvider: TimeSource,
    val hardBrakeEventHandler: EventDispatcher
) : PabloDelegate
