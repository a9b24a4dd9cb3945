/*
 * Stores a Throwable next to a wrapped coroutine context and forwards all four context operations
 * to that wrapped context.
 */
package flow.internal;

/**
 * A coroutine context that carries an exception and delegates all operations
 * to the wrapped context.
 */
public final class CombinedContext implements kotlin.coroutines.CoroutineContext {
    /**
     * None of the overridden methods reads cause, so it cannot be found through get or fold and is
     * reachable only through this field.
     */
    public final Throwable cause;
    private final kotlin.coroutines.CoroutineContext combinedContext;

    public CombinedContext(Throwable cause, kotlin.coroutines.CoroutineContext combinedContext) {
        this.cause = cause;
        this.combinedContext = combinedContext;
    }

    @Override
    public <R> R fold(R r, kotlin.jvm.functions.Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> function2) {
        return combinedContext.fold(r, function2);
    }

    @Override
    public <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
        return combinedContext.get(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
        // The result is the wrapped context's own, so the stored cause is not carried into it.
        return combinedContext.minusKey(key);
    }

    @Override
    public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        // Likewise the sum is built from the wrapped context alone, and the cause drops out of it.
        return combinedContext.plus(context);
    }
}
