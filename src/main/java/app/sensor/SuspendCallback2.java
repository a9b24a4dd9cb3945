package app.sensor;

import ds.Unit;
import gs.Continuation;

/**
 * A suspend-style action. It returns Unit or a suspension marker.
 */
public interface SuspendCallback2 {
   Object run(Continuation<? super Unit> continuation);
}
