package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import java.io.Closeable

/**
 * An open recording: returns its payloads one by one, null once none are left.
 */
interface PlaybackStream : Closeable {
    fun readNext(): RecordedData?

    override fun close()
}
