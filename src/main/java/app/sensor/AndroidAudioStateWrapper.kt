/*
 * Polls the audio system and the Bluetooth headset profile on a fixed period and emits one
 * OsAudioState snapshot per tick through a cold flow. Each collector runs its own loop. A snapshot
 * reads AudioManager flags, the headset connection state (gated on a permission on newer builds)
 * and the volume of whichever stream is active.
 */
package app.sensor

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AndroidAudioStateWrapper(
    private val audioManager: AudioManager,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val permissionChecker: PermissionChecker,
    private val buildMaster: BuildMaster,
) : AudioStateSource {

    /**
     * The loop never ends by itself; it stops only when the collecting coroutine is cancelled, at
     * the delay. The first snapshot is emitted before any wait.
     */
    override fun observeAudioState(periodMillis: Long): Flow<OsAudioState> = flow {
        while (true) {
            emit(snapshot())
            delay(periodMillis)
        }
    }

    private fun snapshot(): OsAudioState {
        // False with no adapter, or on S and later without BLUETOOTH_CONNECT; otherwise true
        // whenever the HEADSET profile is in any state but disconnected, including connecting.
        val isBluetoothA2dpConnected = bluetoothAdapter != null &&
                (!buildMaster.isAtLeastS() || permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) &&
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED

        // Arguments are positional, so their order must match OsAudioState's constructor; volume
        // is read from the music stream while music plays, else from the voice call stream.
        return OsAudioState(
            audioManager.isWiredHeadsetOn,
            audioManager.isSpeakerphoneOn,
            audioManager.isBluetoothA2dpOn,
            isBluetoothA2dpConnected,
            audioManager.isMusicActive,
            audioManager.getStreamVolume(if (audioManager.isMusicActive) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL),
            audioManager.mode,
        )
    }
}
