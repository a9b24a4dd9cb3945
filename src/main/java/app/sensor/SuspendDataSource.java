package app.sensor;

import ds.Unit;
import gs.Continuation;

/**
 * Suspend-style calls. Each returns either its result or a suspension marker.
 */
public interface SuspendDataSource {
   Object clear(Continuation<? super Unit> continuation);

   Object clearOnLogout(LogoutDataClearContinuation continuation);

   Object reset(Continuation<? super Unit> continuation);
}
