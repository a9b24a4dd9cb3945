/*
 * Adapts a SensorEngine to the RecorderController interface, forwarding each call to one engine
 * method, often under a different name. Configuration and callbacks are unpacked here. addListener
 * spreads a FilterEngineConfiguration into engine.configure, and setCallback turns a
 * SensorEngineCallback into a duplicate listener plus an event adapter.
 */
package app.sensor

import app.core.FilterEngineConfiguration
import app.core.RecorderController
import app.core.SensorEngineCallback
import com.talvario.FilterEngine.DuplicateListener

class FilterEngineAdapter(
  private val engine: SensorEngine
) : RecorderController {
  override fun isRecording(): Boolean = engine.servtimeReady()

  override fun setRecording(status: Boolean) {
      engine.allowClockJumps(status)
    }

  override fun getElapsed(): Long = engine.servtimeMicros()

  override fun getTimestamp(): Long = engine.clockInMicros

  override suspend fun getSessionId(): String = engine.getSessionId()

  override fun setMode(rate: Int) {
    engine.setRate(rate)
  }

  override fun setTimestamp(v: Long) {
    engine.pushServerTimestamp(v)
  }

  override suspend fun moveRecord(recordA: String, recordB: String) {
      engine.setUserProperty(recordA, recordB)
    }

  override suspend fun copyRecord(recordA: String, recordB: String) {
      engine.setMetadata(recordA, recordB)
    }

  override fun close() {
        engine.tagDisconnected()
    }

  override fun reset() {
        engine.flagTagSeriesBreak()
    }

  override fun addListener(configuration: FilterEngineConfiguration) {
    // The configuration fields go into configure by position, with a fixed true as the last
    // argument, so their order must match configure's parameters.
    engine.configure(
        configuration.enableGyro,
        configuration.enableMag,
        configuration.enablePressure,
        configuration.enableGrav,
        configuration.enableRawData,
        configuration.jsonTree,
        configuration.defaultSampleRate,
        true,
    )
  }

  override suspend fun saveRecord(name: String, value: Boolean) {
      engine.setSessionLabel(name, value)
    }

  override suspend fun writeData(data: ByteArray, sessionId: String) {
      engine.uploadChunk(data, sessionId)
    }

  override suspend fun readRange(lower: Int, upper: Int): String =
        engine.getRangeKey(lower, upper)

  override suspend fun readRecord(timestamp: Int): String = engine.getKeyAt(timestamp)

  override suspend fun writeBytes(name: ByteArray): Int =
        engine.computeChecksum(name)

  override fun setCallback(callback: SensorEngineCallback?) {
    // A null callback clears both the duplicate listener and the event adapter in one call.
    if (callback == null) {
      // Clear all listeners
        engine.setDuplicateListener(null, null)
    } else {
      // Wrap the callback as a duplicate listener and as an event adapter
      engine.setDuplicateListener(
              callback.let {
                  // The listener reads callback.isEnabled each time it is invoked, so a later
                  // change to that flag takes effect without registering again.
                  DuplicateListener {
                    callback.isEnabled
                  }
                },
          EngineEventAdapter(callback),
      )
    }
  }
}
