/*
 * Maps each upstream OsAudioState into an AudioTuple and emits it downstream, one tuple per
 * upstream value. Route and mode come from fixed priority checks, while volume and the music flag
 * pass through unchanged. The timestamp comes from the owning collector's time source when each
 * tuple is built.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AudioTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioTupleFlow(
    private val upstream: Flow<OsAudioState>,
    private val collector: AudioStateCollector
) : Flow<AudioTuple> {
    override suspend fun collect(downstream: FlowCollector<AudioTuple>) {
        upstream.collect {
            // The first true flag wins, so connected headphones report HEADPHONES even when
            // speakerphone or Bluetooth is also on; with no flag set the route is DEFAULT.
            val audioRoute = when {
                it.headphonesConnected -> AudioTuple.AudioRoute.HEADPHONES
                it.speakerphoneOn -> AudioTuple.AudioRoute.SPEAKERPHONE
                it.bluetoothA2dpOn -> AudioTuple.AudioRoute.BLUETOOTHA_2DP
                it.bluetoothHeadsetConnected -> AudioTuple.AudioRoute.BLUETOOTH_HEADSET
                else -> AudioTuple.AudioRoute.DEFAULT
            }

            val outputVolume = it.outputVolume
            val musicPlaying = it.musicPlaying
            // Values follow the AudioManager.MODE_* constants
            val mode = when (it.audioMode) {
                // Any value outside 0 to 4, such as -1, falls through to UNKNOWN.
                0 -> AudioTuple.AudioMode.NORMAL
                1 -> AudioTuple.AudioMode.RINGTONE
                2 -> AudioTuple.AudioMode.IN_CALL
                3 -> AudioTuple.AudioMode.IN_COMMUNICATION
                4 -> AudioTuple.AudioMode.CALL_SCREENING
                else -> AudioTuple.AudioMode.UNKNOWN
            }

            val timestampMs = collector.timeProvider.microsToMillis()
            AudioTuple(
                audioRoute,
                outputVolume,
                musicPlaying,
                mode,
                timestampMs
            ).also { tuple ->
                downstream.emit(tuple)
            }
        }
    }
}
