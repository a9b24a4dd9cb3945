/*
 * Engine facade switched by the suspending setEnabled call, giving access to its state listener,
 * recorder, recording source and session.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SensorEngine {
    Object setEnabled(boolean enabled, Continuation<? super Unit> continuation);

    DrivingStateListener getStateMachine();

    RecorderController getRecorder();

    TripStateProvider getRecordingSource();

    SensorSession getDetector();

}
