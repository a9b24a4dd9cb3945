package com.talvario.sdk.types;

/**
 * Callback of a request that goes through the SDK's network task queue: besides the result, it
 * hears whether the request was queued or skipped, and whether the server logged the user out.
 *
 * @param <T> type of the server response
 */
public interface QueuedNetworkCallback<T> extends Callback<T> {
    /** The request was put in the queue. */
    void enqueued();

    /** The request was not queued: the same task is active, queued or ran recently. */
    void skipped();

    /** The server answered that the user is no longer authorised; called before post. */
    void deauthorized(T post);
}
