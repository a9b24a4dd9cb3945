package com.talvario.sdk.types;

/**
 * Thrown when a manager is used before it has registered with the SDK's event bus.
 */
public class BusNotRegisteredException extends RuntimeException {
    public BusNotRegisteredException() {
        super("manager is not registered with the bus");
    }
}
