/*
 * Contract for a recorder that keeps an elapsed time, a settable timestamp and a recording flag,
 * and that reads, writes, copies and moves records. Each method taking a Continuation is a Kotlin
 * suspend function seen from Java. It returns either its result or the coroutine suspension
 * marker, and the typed value arrives through the continuation.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecorderController {
    long getElapsed();

    long getTimestamp();

    void setTimestamp(long val);

    boolean isRecording();

    void setRecording(boolean val);

    void setCallback(SensorEngineCallback callback);

    void setMode(int stateInt);

    Object readRecord(int index, Continuation<? super String> continuation);

    Object readRange(int offset, int size, Continuation<? super String> continuation);

    Object getSessionId(Continuation<? super String> continuation);

    Object saveRecord(String key, boolean isFlagEnabled, Continuation<? super Unit> continuation);

    Object writeData(byte[] data, String label, Continuation<? super Unit> continuation);

    Object writeBytes(byte[] data, Continuation<? super Integer> continuation);

    void reset();

    void close();
    Object copyRecord(String src, String dst, Continuation<? super Unit> continuation);

    Object moveRecord(String src, String dst, Continuation<? super Unit> continuation);

    void addListener(FilterEngineConfiguration listener);
}
