package flow.internal;

import dt.d0_2;

final class FlowCoroutine<T> extends d0_2<T> {
    public FlowCoroutine(gs.g context, gs.d_2<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean R(Throwable cause) {
        // Cancellation of a child is reported as handled without further work
        if (cause instanceof ChildCancelledException) return true;
        // Every other cause, including plain cancellation, goes on to L unchanged.
        return L(cause);
    }
}
