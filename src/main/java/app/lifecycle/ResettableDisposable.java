package app.lifecycle;

/**
 * clear() and dispose() are separate; this interface imposes no call order.
 */
public interface ResettableDisposable<T> {
   void clear();

   void dispose();
}
