/*
 * Holds one snapshot of audio output state (route, volume, whether music is playing, mode and a
 * "ts" timestamp) for Gson serialization, and reports "audio_state" as its name. Equality and
 * hashing cover all five fields, so two snapshots match only when every field is the same, the
 * timestamp included.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

/**
 * Gson writes each field under its annotated key, for example outputVolume as "output_volume", so
 * the Kotlin property names never appear in the JSON.
 */
class AudioTuple(
    @field:SerializedName("audio_route") private val audioRoute: AudioRoute,
    @field:SerializedName("output_volume") private val outputVolume: Int,
    @field:SerializedName("music_playing") private val musicPlaying: Boolean,
    @field:SerializedName("audio_mode") private val audioMode: AudioMode,
    @field:SerializedName("ts") private val timestamp: Long
) : BaseData(), Tuple, Named {

    override fun name(): String {
        return "audio_state"
    }

    /**
     * Folds the fields in declaration order with multiplier 31, the same order equals checks them.
     * Enum hashes are identity based, so the result changes between process runs and should not be
     * persisted.
     */
    override fun hashCode(): Int {
        val result: Int = audioRoute.hashCode()
        val audioRoute1: Int = 31 * result + outputVolume
        // booleans hash as 1 or 0
        val musicPlaying1: Int = 31 * audioRoute1 + (if (musicPlaying) 1 else 0)
        val audioMode1: Int = 31 * musicPlaying1 + audioMode.hashCode()
        return 31 * audioMode1 + timestamp.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AudioTuple) {
            return false
        }
        when {
            this.audioRoute != other.audioRoute -> return false
            this.outputVolume != other.outputVolume -> return false
            this.musicPlaying != other.musicPlaying -> return false
            this.audioMode != other.audioMode -> return false
            else -> return this.timestamp == other.timestamp
        }
    }

    override fun toString(): String=
        "AudioTuple(audioRoute=${this.audioRoute}, outputVolume=${this.outputVolume}, musicPlaying=${this.musicPlaying}, audioMode=${this.audioMode}, timestamp=${this.timestamp})"

    enum class AudioRoute {
        HEADPHONES, DEFAULT, SPEAKERPHONE, BLUETOOTHA_2DP, BLUETOOTH_HEADSET
    }

    enum class AudioMode {
        NORMAL, RINGTONE, IN_CALL, IN_COMMUNICATION, CALL_SCREENING, UNKNOWN;

        companion object
    }
}
