/*
 * The receiving side of a channel: receive and receiveCatching take a continuation, tryReceive
 * returns at once, the onReceive clauses serve select, and cancel takes a CancellationException.
 */
package app.channels;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.ChannelResult;

public interface ReceiveChannel<E> {

    Object receive(kotlin.coroutines.Continuation<? super E> continuation);

    kotlinx.coroutines.selects.SelectClause1<E> onReceive();

    kotlinx.coroutines.selects.SelectClause1<ChannelResult<E>> onReceiveCatching();

    Object tryReceive();

    void cancel(CancellationException cause);

    ChannelIterator<E> iterator();

    Object receiveCatching(kotlin.coroutines.Continuation<? super ChannelResult<? extends E>> continuation);
}
