/*
 * Closeable source of RecordedData, one record per readRecord call; callers close it when done.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData;

import java.io.Closeable;

public interface RecordingReader extends Closeable {
    RecordedData readRecord();
}
