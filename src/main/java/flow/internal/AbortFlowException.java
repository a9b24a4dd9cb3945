package flow.internal;

import java.util.concurrent.CancellationException;

/**
 * The internal marker exception for aborting flows.
 * It carries the collector that owns it.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * Transient, so the owner is not written out if the exception is ever serialized.
     */
    public final transient kotlinx.coroutines.flow.FlowCollector<?> owner;

    public AbortFlowException(kotlinx.coroutines.flow.FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // The trace is always empty, so each throw skips the stack walk.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
