/*
 * A coroutine scope that is also a send channel and exposes that channel.
 */
package app.channels;

import kotlinx.coroutines.CoroutineScope;

public interface ProducerScope<E> extends CoroutineScope, SendChannel<E> {

    SendChannel<E> getChannel();
}
