/*
 * Combines the send and receive sides into one channel type. It adds a config singleton that
 * exposes the default buffer size and a helper that offers an element through
 * SendChannelHelpers.offerOrThrow.
 */
package app.channels;

import kotlinx.coroutines.internal.SystemPropsKt;

public interface Channel<E> extends SendChannel<E>, ReceiveChannel<E> {

    final class ChannelConfig {
        static final ChannelConfig INSTANCE = new ChannelConfig();
        /**
         * Read once at class initialization from a system property, with 64 when it is unset and
         * the range 1 to Integer.MAX_VALUE - 1 passed to systemProp.
         */
        private static final int DEFAULT_BUFFER_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);

        private ChannelConfig() {
        }

        public final int getBufferSize() {
            return DEFAULT_BUFFER_SIZE;
        }
    }

    ChannelConfig DEFAULT_CONFIG = ChannelConfig.INSTANCE;

    final class ChannelHelpers {

        public static <E> boolean offerWrapper(Channel<E> channel, E element) {
            return SendChannelHelpers.offerOrThrow(channel, element);
        }

    }

}
