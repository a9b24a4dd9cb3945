package com.talvario.sdk.types;

/**
 * Receives the result of an SDK request.
 *
 * @param <T> type of the result
 */
public interface Callback<T> {
    /** Called with the result, which may be null. */
    void post(T post);
}
