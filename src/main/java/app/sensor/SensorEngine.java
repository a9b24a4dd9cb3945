/*
 * Sensor engine contract covering recording, sample input, metadata and server time. Methods that
 * take a Continuation are Kotlin suspend functions as seen from Java, so their Object return may
 * be a suspension marker instead of the result. The other methods return right away.
 */
package app.sensor;

import com.talvario.FilterEngine.DuplicateListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SensorEngine {
    void allowClockJumps(boolean allowClockJumps);

    /**
     * The Unit result carries no data and only signals completion.
     */
    Object addSample(int source, long timestamp, float[] values, Continuation<? super Unit> continuation);

    Object computeChecksum(byte[] data, Continuation<? super Integer> continuation);

    /**
     * All eight settings arrive in one call, as five feature flags, an access key, an index and a
     * verbose flag.
     */
    void configure(boolean bluetooth, boolean accelerometer, boolean gyroscope,
                   boolean deviceInfo, boolean location, String accessKey, int index,
                   boolean verbose);

    void flagTagSeriesBreak();

    Object getKeyAt(int slot, Continuation<? super String> continuation);

    long getClockInMicros();

    Object getRangeKey(int start, int end, Continuation<? super String> continuation);

    Object getSessionId(Continuation<? super String> continuation);

    boolean isRecording();

    Object logMessage(String message, String tag, Continuation<? super Unit> continuation);

    void pushServerTimestamp(long clockMicros);

    void setDuplicateListener(DuplicateListener listener, EngineEventAdapter adapter);

    Object setMetadata(String key, String value, Continuation<? super Unit> continuation);

    void setRate(int hz);

    Object setSessionLabel(String label, boolean isManual, Continuation<? super Unit> continuation);

    long servtimeMicros();

    boolean servtimeReady();

    Object setUserProperty(String key, String value, Continuation<? super Unit> continuation);

    void tagDisconnected();

    Object uploadChunk(byte[] data, String destinationPath, Continuation<? super Unit> continuation);
}
