/*
 * Runs a coroutine that owns a send channel. On completion it closes the channel without a cause.
 * On cancellation it closes the channel with the cause, and if close returns false and the cause
 * was not handled, it passes the cause to the context's coroutine exception handling.
 */
package app.channels;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

final class ProducerCoroutine<E>   extends ChannelCoroutine<E> implements ProducerScope<E> {

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        if (!getChannel2().close(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }

    public ProducerCoroutine(kotlin.coroutines.CoroutineContext exceptionHandler, Channel<E> parentContext) {
        super(exceptionHandler, parentContext, true, true);
    }

    @Override
    protected void onCompleted(kotlin.Unit value) {
        SendChannelHelpers.closeDefault(getChannel2(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
