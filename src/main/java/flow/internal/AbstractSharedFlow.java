package flow.internal;

import kotlin.Unit;

/**
 * Base for shared flows; subclasses decide how allocation and waiter collection work.
 */
public abstract class AbstractSharedFlow<F> {

    // Tries to allocate for the given flow and reports whether it succeeded
    public abstract boolean tryAllocate(F flow);

    // Returns suspended continuations for the given flow
    public abstract kotlin.coroutines.Continuation<Unit>[] takeWaiters(F flow);
}
