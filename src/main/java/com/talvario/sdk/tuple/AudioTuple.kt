/*
 * Holds an audio_state tuple of route, volume, music flag and mode, stamped with the clock time
 * when built.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class AudioTuple(
    val audioRoute: AudioRoute,
    val outputVolume: Int,
    val musicPlaying: Boolean,
    val audioMode: AudioMode,
) : WritableTuple("audio_state") {
    /**
     * ts is declared in the body, so equals, hashCode and toString ignore it, and copy() stamps a
     * new time.
     */
    val ts: Long = Clock.now()

    enum class AudioRoute {
        HEADPHONES,
        DEFAULT,
        SPEAKERPHONE,
        BLUETOOTHA_2DP,
        BLUETOOTH_HEADSET,
        OTHER,
    }

    enum class AudioMode {
        NORMAL,
        RINGTONE,
        IN_CALL,
        IN_COMMUNICATION,
        CALL_SCREENING,
        UNKNOWN;

        companion object {
            /**
             * Maps an integer mode code to an enum, for example 3 gives IN_COMMUNICATION; negative
             * values or values above 4 give UNKNOWN.
             */
            fun fromInt(value: Int): AudioMode {
                return when (value) {
                    0 -> NORMAL
                    1 -> RINGTONE
                    2 -> IN_CALL
                    3 -> IN_COMMUNICATION
                    4 -> CALL_SCREENING
                    else -> UNKNOWN
                }
            }
        }
    }
}
