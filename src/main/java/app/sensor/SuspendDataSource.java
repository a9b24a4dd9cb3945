package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend-style calls. Each returns either its result or a suspension marker.
 */
public interface SuspendDataSource {
   Object clear(Continuation<? super Unit> continuation);

   Object clearOnLogout(Continuation<? super Unit> continuation);

   Object reset(Continuation<? super Unit> continuation);
}
