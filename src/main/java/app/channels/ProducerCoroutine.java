package app.channels;

import ys.k0_2;

final class ProducerCoroutine<E>   extends ChannelCoroutine<E> implements ProducerScope<E> {

    @Override
    protected void L0(Throwable cause, boolean handled) {
        if (!getChannel2().close(cause) && !handled) {
            k0_2.a(getContext(), cause);
        }
    }

    /**
     * The first argument is the parent context and the second the channel. Both flags are passed
     * as true.
     */
    public ProducerCoroutine(kotlin.coroutines.CoroutineContext exceptionHandler, Channel<E> parentContext) {
        super(exceptionHandler, parentContext, true, true);
    }

    @Override
    protected void M0(kotlin.Unit value) {
        SendChannelHelpers.closeDefault(getChannel2(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
