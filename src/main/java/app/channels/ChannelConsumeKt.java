package app.channels;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;

final class ChannelConsumeKt  {

    /**
     * A null cause cancels with null, and a CancellationException passes as is. Any other cause
     * goes to ExceptionsKt.CancellationException with a message, and that result is used.
     */
    public final static void cancelConsumed(ReceiveChannel<?> $this$cancelConsumed, Throwable cause) {
        CancellationException cause2 = null;
        if (cause != null) {
            cause2 = cause instanceof CancellationException ? (CancellationException) cause : null;
            if (cause2 == null) {
                cause2 = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
            }
        }
        $this$cancelConsumed.cancel(cause2);
    }
}
