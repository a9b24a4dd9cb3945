package coroutine.select;

import kotlin.coroutines.CoroutineContext;

import ys.e1_2;

/**
 * R is the result type of the select this continuation resumes.
 */
public interface SelectContinuation<R> {
    boolean tryResume(Object value, Object idempotent);

    void resumeWith(Object result);

    void disposeOnCompletion(e1_2 handle);

    CoroutineContext getContext();
}
