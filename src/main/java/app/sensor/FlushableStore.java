package app.sensor;

public interface FlushableStore {
   /**
    * Suspending call that completes through the given continuation.
    */
   Object flush(gs.d_2<? super ds.k0_2> continuation);
}
