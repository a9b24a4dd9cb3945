/*
 * Wraps a channel in a coroutine. Every channel operation except cancel is forwarded to the
 * wrapped channel, while cancellation reaches both that channel and the coroutine itself. cancel
 * turns a null cause into a JobCancellationException and calls cancelInternal, which converts the
 * cause once and passes it to both. getChannel returns this wrapper, and getChannel2 gives
 * subclasses the inner channel.
 */
package app.channels;

import kotlin.Unit;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.channels.ChannelResult;

public class ChannelCoroutine<E> extends AbstractCoroutine<Unit> implements Channel<E> {
    /**
     * The inner channel, fixed at construction; every forwarding method and cancelInternal act on
     * it.
     */
    private final Channel<E> channel;

    public ChannelCoroutine(kotlin.coroutines.CoroutineContext parentContext, Channel<E> _channel, boolean initParentJob
            , boolean active) {
        // parentContext, initParentJob and active go unchanged to AbstractCoroutine.
        super(parentContext, initParentJob, active);

        channel = _channel;
    }


    @Override
    public void cancelInternal(Throwable cause) {
        // The same converted cause goes first to the channel and then to cancelCoroutine, so both see one
        // cancellation cause.
        CancellationException cause2 = toCancellationException(cause, null);
        channel.cancel(cause2);
        cancelCoroutine(cause2);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Only the first cancel takes effect. A null cause is replaced by a new JobCancellationException built from
        // this coroutine.
        if (!isCancelled()) {
            cancelInternal(cause != null ? cause : new JobCancellationException(cancellationExceptionMessage(), null, this));
        }
    }

    /**
     * Returns this wrapper rather than the inner channel, so callers still pass through the
     * forwarding and cancellation logic here.
     */
    public final Channel<E> getChannel() {
        return this;
    }

    /**
     * Gives subclasses direct access to the inner channel, bypassing this wrapper;
     * ProducerCoroutine uses it to close that channel.
     */
    protected final Channel<E> getChannel2() {
        return channel;
    }

    @Override
    public Object receive(kotlin.coroutines.Continuation<? super E> $completion) {
        return channel.receive($completion);
    }

    @Override
    public void invokeOnClose(kotlin.jvm.functions.Function1<? super Throwable, Unit> handler) {
        channel.invokeOnClose(handler);
    }


    @Override
    public ChannelIterator<E> iterator() {
        return channel.iterator();
    }

    @Override
    public Object trySend(E e) {
        return channel.trySend(e);
    }

    @Override
    public kotlinx.coroutines.selects.SelectClause1<E> onReceive() {
        return channel.onReceive();
    }

    @Override
    public kotlinx.coroutines.selects.SelectClause1<ChannelResult<E>> onReceiveCatching() {
        return channel.onReceiveCatching();
    }

    @Override
    public boolean offer(E element) {
        return channel.offer(element);
    }

    @Override
    public Object tryReceive() {
        return channel.tryReceive();
    }

    @Override
    public Object send(E e, kotlin.coroutines.Continuation<? super Unit> $completion) {
        return channel.send(e, $completion);
    }

    @Override
    public boolean close(Throwable cause) {
        return channel.close(cause);
    }

    @Override
    public Object receiveCatching(kotlin.coroutines.Continuation<? super ChannelResult<? extends E>> $completion) {
        // The inner result may be the coroutine-suspended marker or a finished value, and it is
        // returned unchanged in either case.
        Object it = channel.receiveCatching($completion);
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return it;
    }

    @Override
    public boolean isClosedForSend() {
        return channel.isClosedForSend();
    }
}
