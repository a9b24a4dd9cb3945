/*
 * Immutable value snapshot of OS audio state: five boolean flags plus an output volume and an
 * audio mode. Equality and hashing cover all seven fields, so two snapshots with the same readings
 * compare equal, and a flow can drop repeated identical states.
 */
package app.sensor;

/**
 * Snapshot of OS-level audio state.
 */
public final class OsAudioState {
    public final boolean headphonesConnected;
    public final boolean speakerphoneOn;
    public final boolean bluetoothA2dpOn;
    public final boolean bluetoothHeadsetConnected;
    public final boolean musicPlaying;
    public final int outputVolume;
    public final int audioMode;

    public OsAudioState(
            boolean headphonesConnected,
            boolean speakerphoneOn,
            boolean bluetoothA2dpOn,
            boolean bluetoothHeadsetConnected,
            boolean musicPlaying,
            int outputVolume,
            int audioMode
    ) {
        this.headphonesConnected = headphonesConnected;
        this.speakerphoneOn = speakerphoneOn;
        this.bluetoothA2dpOn = bluetoothA2dpOn;
        this.bluetoothHeadsetConnected = bluetoothHeadsetConnected;
        this.musicPlaying = musicPlaying;
        this.outputVolume = outputVolume;
        this.audioMode = audioMode;
    }

    @Override
    public final int hashCode() {
        // Each boolean contributes 1 or 0 and is then multiplied by 31. With only
        // headphonesConnected true, the value goes 31, 961, 29791, 923521, 28629151 before volume
        // is folded in.
        int result = (headphonesConnected ? 1 : 0) * 31;
        result = (result + (speakerphoneOn ? 1 : 0)) * 31;
        result = (result + (bluetoothA2dpOn ? 1 : 0)) * 31;
        result = (result + (bluetoothHeadsetConnected ? 1 : 0)) * 31;
        result = (result + (musicPlaying ? 1 : 0)) * 31;
        result = IntHashing.accumulate(outputVolume, result, 31);
        // Integer.hashCode returns audioMode itself, so it is simply added last.
        return Integer.hashCode(audioMode) + result;
    }

    @Override
    public final boolean equals(Object o) {
        // Fields are compared in declaration order and the first mismatch returns false. Every
        // field is a primitive, so no null checks are needed.
        if (this == o) {
            return true;
        }
        if (!(o instanceof OsAudioState)) {
            return false;
        }
        OsAudioState other = (OsAudioState) o;
        if (headphonesConnected != other.headphonesConnected) {
            return false;
        }
        if (speakerphoneOn != other.speakerphoneOn) {
            return false;
        }
        if (bluetoothA2dpOn != other.bluetoothA2dpOn) {
            return false;
        }
        if (bluetoothHeadsetConnected != other.bluetoothHeadsetConnected) {
            return false;
        }
        if (musicPlaying != other.musicPlaying) {
            return false;
        }
        if (outputVolume != other.outputVolume) {
            return false;
        }
        return audioMode == other.audioMode;
    }

    @Override
    public final String toString() {
        return "OsAudioState(headphonesConnected=" + headphonesConnected + ", speakerphoneOn=" + speakerphoneOn
                + ", bluetoothA2dpOn=" + bluetoothA2dpOn + ", bluetoothHeadsetConnected=" + bluetoothHeadsetConnected
                + ", musicPlaying=" + musicPlaying + ", outputVolume=" + outputVolume + ", audioMode=" + audioMode + ")";
    }
}
