package com.talvario.sdk.bluetooth;

import androidx.annotation.Nullable;

/**
 * The "type" field of the JSON messages exchanged with the mock Bluetooth peer. The wire strings of
 * the mock protocol are not in the tree; each type is written as its lower-case name.
 */
public enum BtMessageType {
    BEACON("beacon"),
    CONNECT("connect"),
    DISCONNECT("disconnect"),
    DISCOVER("discover"),
    READ("read"),
    WRITE("write"),
    COMMAND("command"),
    INDICATE_DONE("indicate_done"),
    KEEPALIVE("keepalive");

    public final String value;

    BtMessageType(String value) {
        this.value = value;
    }

    /**
     * Returns the type whose value matches, or null for an unknown string.
     */
    public static BtMessageType getTypeFromString(@Nullable String typeString) {
        for (BtMessageType type : values()) {
            if (type.value.equals(typeString)) {
                return type;
            }
        }
        return null;
    }
}
