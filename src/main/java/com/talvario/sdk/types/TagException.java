package com.talvario.sdk.types;

/**
 * A command to a tag failed (not connected, or the write was not acknowledged).
 */
public class TagException extends Exception {
    public TagException(String message) {
        super(message);
    }
}
