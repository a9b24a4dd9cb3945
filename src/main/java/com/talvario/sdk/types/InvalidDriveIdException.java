package com.talvario.sdk.types;

/**
 * An external trip was started with a drive id that cannot be used.
 */
public class InvalidDriveIdException extends Exception {
    public InvalidDriveIdException(String message) {
        super(message);
    }
}
