package app.sensor;

import kotlinx.coroutines.flow.Flow;

/**
 * Flow of OS audio state: headphones, speakerphone, Bluetooth A2DP/headset,
 * music, volume, audio mode.
 */
public interface AudioStateSource {
    /**
     * Emissions compare by value across all seven audio fields.
     */
    Flow<OsAudioState> observeAudioState(long sessionId);
}
