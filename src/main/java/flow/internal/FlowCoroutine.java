package flow.internal;

import kotlinx.coroutines.internal.ScopeCoroutine;

final class FlowCoroutine<T> extends ScopeCoroutine<T> {
    public FlowCoroutine(kotlin.coroutines.CoroutineContext context, kotlin.coroutines.Continuation<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        // Cancellation of a child is reported as handled without further work
        if (cause instanceof ChildCancelledException) return true;
        // Every other cause, including plain cancellation, goes on to cancelImpl unchanged.
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
