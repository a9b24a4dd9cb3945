/*
 * An iterator whose hasNext suspends through a continuation before next returns the element.
 */
package app.channels;

public interface ChannelIterator<E> {

    Object hasNext(kotlin.coroutines.Continuation<? super Boolean> continuation);

    E next();
}
