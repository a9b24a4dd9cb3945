package app.sensor;

/**
 * A suspendable task that is run with a continuation.
 */
public interface SuspendTask {
  /**
   * The caller supplies the continuation; the result is returned as Object.
   */
  Object run(gs.d_2<? super ds.k0_2> continuation);
}
