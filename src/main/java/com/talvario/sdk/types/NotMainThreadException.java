package com.talvario.sdk.types;

/**
 * Thrown when an SDK method that must run on the main thread is called from another thread.
 */
public class NotMainThreadException extends RuntimeException {
    public NotMainThreadException() {
        super("must be called on the main thread");
    }
}
