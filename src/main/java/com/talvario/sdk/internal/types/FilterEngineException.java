package com.talvario.sdk.internal.types;

/**
 * A failure inside the filter engine, rethrown unchecked with the original cause.
 */
public class FilterEngineException extends RuntimeException {
    public FilterEngineException(Throwable cause) {
        super(cause);
    }
}
