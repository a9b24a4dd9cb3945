/*
 * Adapts a cancellable continuation to the Waiter interface by forwarding cancellation
 * registration, with its segment and index, to that continuation.
 */
package app.channels;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.internal.Segment;

final class SelectWrapper<E> implements Waiter {


    public final        CancellableContinuationImpl<ChannelResult<? extends E>> onReceiveDelegate;


    public SelectWrapper(CancellableContinuationImpl<? super ChannelResult<? extends E>> onReceive) {


        // An unchecked cast narrows the wildcard type so the field holds a single concrete
        // continuation type.
        this.onReceiveDelegate = (CancellableContinuationImpl<ChannelResult<? extends E>>) onReceive;

    }

    @Override
    public void invokeOnCancellation(Segment<?> select, int index) {
        onReceiveDelegate.invokeOnCancellation(select, index);
    }
}
