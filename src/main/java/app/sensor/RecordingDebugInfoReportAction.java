package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending task run once for the engine's lifetime (the recording debug info reporter).
 */
public interface RecordingDebugInfoReportAction {
    Object runSuspend(Continuation<? super Unit> continuation);
}
