package app.channels;

import java.util.concurrent.CancellationException;

public interface ReceiveChannel<E> {

    /**
     * Suspending calls return Object because the result may arrive later through the continuation.
     */
    Object receive(gs.d_2<? super E> continuation);

    ht.f_2<E> onReceive();

    ht.f_2<ChannelStatus<E>> onReceiveCatching();

    Object tryReceive();

    void cancel(CancellationException cause);

    ChannelIterator<E> iterator();

    Object receiveCatching(gs.d_2<? super ChannelStatus<? extends E>> continuation);
}
