/*
 * Decodes a fixed little-endian binary panic record from a tag into typed fields. A no-argument
 * constructor builds a placeholder record with type 9 and every other field zero.
 */
package com.talvario.sdk.internal.types;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TagPanicNotification
{
    public final byte type;
    public final byte source;
    public final short secondsAgo;
    public final int counter;
    public final int nonce;
    public final int driverDeviceId;
    public final int riderDeviceId;

    /**
     * Reads 20 bytes in order: two single bytes, one short, then four ints. A shorter array throws
     * BufferUnderflowException, and bytes past the 20th are ignored.
     */
    public TagPanicNotification(byte[] data)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN); // NB marshalled struct is little endian

        type = buffer.get();
        source = buffer.get();
        // In little-endian order, bytes 0x10 0x00 at offsets 2 and 3 give secondsAgo 16.
        secondsAgo = buffer.getShort();
        counter = buffer.getInt();
        nonce = buffer.getInt();
        driverDeviceId = buffer.getInt();
        riderDeviceId = buffer.getInt();
    }

    // a fake panic notification
    public TagPanicNotification()
    {
        // Only type is non-zero in this record.
        type=9;
        source=0;
        secondsAgo=0;
        counter=0;
        nonce=0;
        driverDeviceId=0;
        riderDeviceId=0;
    }

    public String toString()
    {
        return "TagPanicNotification{" +
                "type=" + type +
                ", source=" + source +
                ", secondsAgo=" + secondsAgo +
                ", counter=" + counter +
                ", nonce=" + nonce +
                ", driverDeviceId=" + driverDeviceId +
                ", riderDeviceId=" + riderDeviceId +
                '}';
    }
}
