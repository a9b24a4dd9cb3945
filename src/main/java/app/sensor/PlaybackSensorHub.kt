/*
 * Replays recorded payloads into playback wrappers that also serve as the live sensor components.
 * Each wrapper is exposed through a SensorComponents property. processPayload routes a payload by
 * its recorded type to the matching wrapper, converts it with that wrapper's converter, and emits
 * it. Because the properties return the same injected instances, whatever reads from a component
 * receives what processPayload emits into it. The screen state and audio state wrappers are
 * exposed here but receive no payloads in this class.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData

public class PlaybackSensorHub(
    private val playbackSensorProvider: PlaybackSensorProvider,
    private val playbackLocationManager: PlaybackLocationEmitter,
    private val playbackActivityRecognition: ActivityRecognitionSource2,
    private val playbackTriggerSensor: PlaybackTriggerSource,
    private val playbackGeofencingClient: LocationUpdateSource,
    private val playbackPhoneWrapper: IntegerChannelSource,
    private val playbackDisplayWrapper: ConvertedEventSource,
    private val playbackBluetoothWrapper: BluetoothDataSource,
    private val playbackScreenStateWrapper: PlaybackScreenStateSource,
    private val playbackAudioStateWrapper: PlaybackAudioStateWrapper,
) : SensorComponents, SuspendPayloadProcessor {

    /**
     * Pairings follow interface types rather than names. For example, the display wrapper backs
     * readingsFlowProvider and the geofencing client backs locationRequester.
     */
    public override val itemFlowSource: ItemFlowSource get() = playbackScreenStateWrapper
    public override val flowSource: FlowSource2 get() = playbackTriggerSensor
    public override val changeObserver: ChangeObserver get() = playbackBluetoothWrapper
    public override val audioStateSource: AudioStateSource get() = playbackAudioStateWrapper
    public override val sensorProvider: SensorProvider get() = playbackSensorProvider
    public override val locationRequester: LocationRequester get() = playbackGeofencingClient
    public override val userActivityRepository: UserActivityRepository get() = playbackActivityRecognition
    public override val readingsFlowProvider: ReadingsFlowProvider get() = playbackDisplayWrapper
    public override val integerFlowSource: IntegerFlowSource get() = playbackPhoneWrapper
    public override val kinematicsSource: KinematicsSource get() = playbackLocationManager

    /**
     * A payload whose type matches no branch is ignored. Each emit is awaited before this returns,
     * so a caller replaying in sequence delivers payloads in order.
     */
    override suspend fun processPayload(payload: Payload) {
        when (payload) {
            is RecordedSensorData -> {
                // Sensor records become sensor events before reaching the provider's event flow.
                playbackSensorProvider.events.emit(playbackSensorProvider.converter.toSensorEvent(payload))
            }

            is RecordedLocationData -> {
                // Location is the only branch that passes the payload to the emitter without a
                // converter call.
                playbackLocationManager.emit(payload)
            }

            is RecordedActivityRecognitionResultData -> {
                // Each converter belongs to the same wrapper as its target channel, so a payload
                // is always converted and emitted by one component.
                playbackActivityRecognition.updateChannel.emit(playbackActivityRecognition.converter.normalize(payload))
            }

            is RecordedTriggerEventData -> {
                playbackTriggerSensor.triggerEvents.emit(playbackTriggerSensor.converter.fromRecordedEvent(payload))
            }

            is RecordedGeofencingEventData -> {
                playbackGeofencingClient.updates.emit(playbackGeofencingClient.converter.normalize(payload))
            }

            is RecordedPhoneData -> {
                playbackPhoneWrapper.channel.emit(playbackPhoneWrapper.converter.insertPhoneData(payload))
            }

            is RecordedDisplayStateData -> {
                playbackDisplayWrapper.events.emit(playbackDisplayWrapper.converter.saveDisplayState(payload))
            }

            is RecordedBluetoothData -> {
                // Bluetooth records are turned into a device set and emitted as scan results.
                playbackBluetoothWrapper.scanResults.emit(playbackBluetoothWrapper.converter.toDeviceSet(payload))
            }
        }
    }
}
