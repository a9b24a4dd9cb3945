package com.talvario.sdk.types;

/**
 * Hears how an external trip start or stop ended; id names the caller in the log.
 */
public abstract class ExternalTripCallback {
    public final String id;

    protected ExternalTripCallback(String id) {
        this.id = id;
    }

    public abstract void onSuccess();

    public abstract void onError(String error);
}
