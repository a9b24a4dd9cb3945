package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData;

import java.io.Closeable;

/**
 * Interface for writing {@link RecordedData} objects.
 */
public interface RecordedDataSink extends Closeable {
  /**
   * The sink extends Closeable, so it works in try-with-resources.
   */
  void write(RecordedData data);
}
