/*
 * Suspending capture lifecycle operations. Each one completes with Unit through its Continuation
 * and returns either the result or the coroutine suspension marker.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface CaptureController {
    Object startCapture(Continuation<? super Unit> continuation);

    Object stopCapture(Continuation<? super Unit> continuation);

    Object pause(Continuation<? super Unit> continuation);

    Object resume(Continuation<? super Unit> continuation);
}
