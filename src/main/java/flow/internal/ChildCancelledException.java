package flow.internal;

import java.util.concurrent.CancellationException;

/**
 * Cancellation cause that tells cancellation of a child of a scoped flow
 * apart from other cancellation.
 */
public final class ChildCancelledException extends CancellationException {
    public ChildCancelledException() {
        super("Child of the scoped flow was cancelled");
    }

    /**
     * No stack trace is captured; the trace is always empty, which keeps construction cheap.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
