package com.talvario.sdk;

import java.util.UUID;

/**
 * Identifiers the tags advertise and the enums of tag commands.
 *
 * <p>The 16-byte iBeacon proximity UUIDs of the tag protocol (generic, link-me, inactivate and the
 * three SVR states) are not in this source tree. They are declared here so that callers compile,
 * but their values are unknown: each is an all-zero array of the iBeacon UUID length and has to be
 * replaced by the real protocol value before tag scanning can match anything.
 */
public final class TagConstants {
    /** Length of an iBeacon proximity UUID. */
    static final int UUID_LENGTH = 16;

    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] DRIVEWELL_GENERIC_UUID = new byte[UUID_LENGTH];
    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] LINKME_UUID = new byte[UUID_LENGTH];
    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] INACTIVATE_UUID = new byte[UUID_LENGTH];
    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] SVR_UUID_ACTIVE = new byte[UUID_LENGTH];
    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] SVR_UUID_PARKED = new byte[UUID_LENGTH];
    /** Real value unknown (not in the tree); see the class comment. */
    public static final byte[] SVR_UUID_INACTIVE = new byte[UUID_LENGTH];

    /**
     * The 16-bit service UUID 0xB10D of the tag's service beacon, in the Bluetooth base UUID. The
     * active service beacon record that VehicleTagLinker matches lists it as
     * "03:02:0D:B1" (a complete list of 16-bit service UUIDs, little-endian).
     */
    public static final UUID DRIVEWELL_SERVICE_BEACON =
            UUID.fromString("0000b10d-0000-1000-8000-00805f9b34fb");

    /** What raised a panic alert; SIRI is sent to the tag as 2, any other source as 1. */
    public enum TriggerSource {
        SIRI
    }

    /**
     * Which tag camera an image is requested from. The camera names are not in the tree; no caller
     * names one.
     */
    public enum Camera {
    }

    private TagConstants() {
    }
}
