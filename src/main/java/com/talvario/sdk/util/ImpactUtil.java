package com.talvario.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.internal.types.TagImpactData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the impact notification a tag sends while connected (message id 2, see
 * TagConnectionManager): little-endian, after the id byte the impact count (uint16), how many
 * seconds ago the latest impact was (uint32) and the log offset of its record (uint32).
 */
public final class ImpactUtil {
    static final byte IMPACT_MESSAGE_ID = 2;
    private static final int IMPACT_PACKET_LENGTH = 11;

    private ImpactUtil() {
    }

    /** The impact in the packet, or null when the packet is not a complete impact message. */
    @Nullable
    public static TagImpactData parseImpact(@NonNull byte[] packet) {
        if (packet.length < IMPACT_PACKET_LENGTH || packet[0] != IMPACT_MESSAGE_ID) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        TagImpactData data = new TagImpactData();
        data.count = buffer.getShort(1) & 0xFFFF;
        data.secondsAgo = buffer.getInt(3);
        data.logOffset = buffer.getInt(7);
        return data;
    }
}
