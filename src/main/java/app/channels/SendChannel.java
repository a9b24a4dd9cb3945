package app.channels;

import kotlin.Unit;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.internal.StackTraceRecoveryKt;

public interface SendChannel<E> {

    Object trySend(E e);

    boolean offer(E e);

    Object send(E e, kotlin.coroutines.Continuation<? super Unit> continuation);

    void invokeOnClose(kotlin.jvm.functions.Function1<? super Throwable, Unit> handler);

    boolean close(Throwable cause);

    boolean isClosedForSend();

    public final static class SendChannelHelpers {

        /**
         * If the result carries an exception, it is rethrown unchecked after
         * StackTraceRecoveryKt.recoverStackTrace. Without one,
         * a failure returns false.
         */
        public static <E> boolean offerOrThrow(SendChannel<? super E> channel, E element) {
            // The result is ChannelResult's bare holder: a ChannelResult.Failed marks a failure, and a
            // ChannelResult.Closed one also carries the close cause.
            Object result = channel.trySend(element);
            if (!(result instanceof ChannelResult.Failed)) {
                return true;
            }
            Throwable throwable = result instanceof ChannelResult.Closed ? ((ChannelResult.Closed) result).cause : null;
            if (throwable != null) {
                throw sneakyThrow(StackTraceRecoveryKt.recoverStackTrace(throwable));
            }
            return false;
        }

        /**
         * A non-null object always throws. Mask bit 1 discards the given cause, so
         * closeDefault(ch, e, 1, null) closes with null.
         */
        public static boolean closeDefault(SendChannel channel, Throwable cause, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((mask & 1) != 0) {
                cause = null;
            }
            return channel.close(cause);
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The RuntimeException return type lets callers write "throw sneakyThrow(...)". The
            // method itself always throws.
            throw (T) thrown;
        }

    }
}
