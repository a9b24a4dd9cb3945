/*
 * Single continuation whose context is EmptyCoroutineContext and whose resumeWith ignores any
 * result it receives.
 */
package flow.internal;

final class EmptyContinuation implements kotlin.coroutines.Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final kotlin.coroutines.CoroutineContext EMPTY_CONTEXT = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private EmptyContinuation() {
    }

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
