/*
 * Builds kotlinx.coroutines channels from a capacity, an overflow policy and an
 * undelivered-element callback. createChannel picks the channel class by switching on capacity.
 * createChannelDefault first fills in defaults chosen by a bitmask and then delegates to
 * createChannel.
 */
package app.channels;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

public final class ChannelKt {

    /**
     * Capacity -2 uses the configured default size, -1 conflates, and 0 gives an unbuffered
     * channel. Any other non-SUSPEND policy yields a ConflatedBufferedChannel. The channels are
     * kotlinx.coroutines' own.
     */
    public final static <E> kotlinx.coroutines.channels.Channel<E> createChannel(int capacity, BufferOverflow onBufferOverflow, kotlin.jvm.functions.Function1<? super E, kotlin.Unit> onUndeliveredElement) {
        BufferedChannel<E> it;
        switch (capacity) {
            case -2:
                // For -2, a non-SUSPEND policy ignores the configured default size and gives a
                // conflated channel of capacity 1.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    it = new ConflatedBufferedChannel<E>(1, onBufferOverflow, onUndeliveredElement);
                } else {
                    it = new BufferedChannel<E>(Channel.DEFAULT_CONFIG.getBufferSize(), onUndeliveredElement);
                }
                return it;
            case -1:
                boolean isSuspend;
                String message;
                // -1 accepts only SUSPEND, which it turns into DROP_OLDEST with capacity 1; any
                // other policy throws IllegalArgumentException.
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    isSuspend = true;
                } else {
                    isSuspend = false;
                }
                if (isSuspend) {
                    return new ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
                }
                message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
                throw new IllegalArgumentException(message.toString());
            case 0:
                // For 0, a non-SUSPEND policy gives a conflated channel of capacity 1 instead of a
                // zero-capacity BufferedChannel.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    it = new ConflatedBufferedChannel<E>(1, onBufferOverflow, onUndeliveredElement);
                } else {
                    it = new BufferedChannel<E>(0, onUndeliveredElement);
                }
                return it;
            // Integer.MAX_VALUE gives a BufferedChannel of that capacity without consulting the
            // overflow policy.
            case Integer.MAX_VALUE:
                return new BufferedChannel<E>(Integer.MAX_VALUE, onUndeliveredElement);
            // Example: capacity 10 with DROP_LATEST gives ConflatedBufferedChannel(10,
            // DROP_LATEST, callback), and with SUSPEND it gives BufferedChannel(10, callback).
            // Negative values other than -1 and -2 also land here.
            default:
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    it = new ConflatedBufferedChannel<E>(capacity, onBufferOverflow, onUndeliveredElement);
                } else {
                    it = new BufferedChannel<E>(capacity, onUndeliveredElement);
                }
                return it;
        }
    }

    /**
     * Flag 1 forces capacity 0, flag 2 forces SUSPEND and flag 4 clears the callback. For example,
     * flags 3 with capacity 5 and DROP_OLDEST becomes createChannel(0, SUSPEND, callback).
     */
    public static kotlinx.coroutines.channels.Channel createChannelDefault(int capacity, BufferOverflow onBufferOverflow, kotlin.jvm.functions.Function1 onUndeliveredElement, int flags, Object bojo) {
        int capacity2 = (flags & 1) != 0 ? 0 : capacity;
        if ((flags & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((flags & 4) != 0) {
            onUndeliveredElement = null;
        }
        return createChannel(capacity2, onBufferOverflow, onUndeliveredElement);
    }
}
