package app.lifecycle;

/**
 * clear() and dispose() are separate; this interface imposes no call order.
 */
public interface ResettableDisposable<T> {
   void clear();

   void dispose();

   /** Drops the subscription and its source, so that the next subscribe starts afresh. */
   default void reset() {
      dispose();
      clear();
   }
}
