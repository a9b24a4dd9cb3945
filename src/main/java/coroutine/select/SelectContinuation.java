/*
 * Continuation side of a select. It can be resumed through tryResume's boolean result or directly,
 * and it exposes its context.
 */
package coroutine.select;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DisposableHandle;

public interface SelectContinuation<R> {
    boolean tryResume(Object value, Object idempotent);

    void resumeWith(Object result);

    void disposeOnCompletion(DisposableHandle handle);

    CoroutineContext getContext();
}
