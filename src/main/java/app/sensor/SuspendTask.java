package app.sensor;

/**
 * A suspendable task that is run with a continuation.
 */
public interface SuspendTask {
  /**
   * The caller supplies the continuation; the result is returned as Object.
   */
  Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
