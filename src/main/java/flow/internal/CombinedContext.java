package flow.internal;

/**
 * A coroutine context that carries an exception and delegates all operations
 * to the wrapped context.
 */
public final class CombinedContext implements gs.g {
    /**
     * The cause is only carried here; fold, get, minusKey and plus all ignore it.
     */
    public final Throwable cause;
    private final gs.g combinedContext;

    public CombinedContext(Throwable cause, gs.g combinedContext) {
        this.cause = cause;
        this.combinedContext = combinedContext;
    }

    @Override
    public <R> R fold(R r, os.p_2<? super R, ? super gs.g.b_2, ? extends R> function2) {
        return combinedContext.fold(r, function2);
    }

    @Override
    public <E extends gs.g.b_2> E get(gs.g.c_2<E> key) {
        return combinedContext.get(key);
    }

    @Override
    public gs.g minusKey(gs.g.c_2<?> key) {
        return combinedContext.minusKey(key);
    }

    /**
     * The result comes from the wrapped context alone and is not wrapped with the cause again.
     */
    @Override
    public gs.g plus(gs.g context) {
        return combinedContext.plus(context);
    }
}
