package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspend-style action. It returns Unit or a suspension marker.
 */
public interface SuspendCallback2 {
   Object run(Continuation<? super Unit> continuation);
}
