package app.channels;

import ys.m0_2;

public interface ProducerScope<E> extends m0_2, SendChannel<E> {

    /**
     * ProducerCoroutine returns itself here, so sends go through it.
     */
    SendChannel<E> getChannel();
}
