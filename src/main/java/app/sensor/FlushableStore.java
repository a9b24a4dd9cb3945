/*
 * A store with a suspending flush operation, declared in Java as a method that takes a
 * Continuation.
 */
package app.sensor;

public interface FlushableStore {
   Object flush(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
