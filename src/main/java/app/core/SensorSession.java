package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

 /**
  * All three calls deliver their result through the continuation. Only start takes a
  * configuration.
  */
 public interface SensorSession {
    Object start(SensorEngineUploadConfiguration configuration, Continuation<? super Unit> continuation);

    Object stop(Continuation<? super Unit> continuation);

    Object getSessionId(Continuation<? super String> continuation);
}
