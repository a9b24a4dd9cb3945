package com.talvario.sdk.types;

/**
 * An unchecked error raised by the SDK itself, for example when it is asked to record a tuple of a
 * kind it does not know.
 */
public class CmtRuntimeException extends RuntimeException {
    public CmtRuntimeException(String message) {
        super(message);
    }
}
