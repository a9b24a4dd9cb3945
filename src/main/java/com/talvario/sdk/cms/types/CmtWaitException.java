package com.talvario.sdk.cms.types;

/**
 * Thrown when a blocking wait on a mobile-services task took longer than allowed; carries the
 * name of the call and the measured delay in milliseconds.
 */
public class CmtWaitException extends Exception {
    public final String name;
    public final long delayMillis;

    public CmtWaitException(String name, long delayMillis) {
        super(name + " waited " + delayMillis + " ms");
        this.name = name;
        this.delayMillis = delayMillis;
    }
}
