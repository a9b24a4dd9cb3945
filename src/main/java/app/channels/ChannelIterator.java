package app.channels;

public interface ChannelIterator<E> {

    /**
     * Returns Object because the answer may arrive later through the continuation.
     */
    Object hasNext(gs.d_2<? super Boolean> continuation);

    E next();
}
