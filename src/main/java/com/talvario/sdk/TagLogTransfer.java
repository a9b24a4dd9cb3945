/*
 * Runs one log transfer at a time from a tag over two GATT characteristics. startTransfer writes a
 * request to the control characteristic, and onNotification consumes the replies on the notify
 * characteristic, so discoverCharacteristics must succeed first. Replies are a header with
 * sequence -1, data packets numbered from 0, and a closing checksum packet that yields a LogChunk
 * read through getChunk. Every method that touches this shared state is synchronized.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

class TagLogTransfer {
    private final static String TAG = "TagLogXfer";
    private final TagSynchronousAccess access;

    private boolean transferring;
    private boolean crcOk;
    @Nullable
    private BluetoothGattCharacteristic notifyCharacteristic;
    @Nullable
    private BluetoothGattCharacteristic controlCharacteristic;
    /**
     * Random 16-bit value sent with each request; the reply header must echo it.
     */
    private short token;
    private byte stream;
    /**
     * Holds -1 while waiting for the header; afterwards it is the sequence number the next data
     * packet must carry.
     */
    private short expectedSequence;
    /**
     * Payload byte count announced by the header; data beyond it is truncated, and the next packet
     * is taken as the checksum packet.
     */
    private int expectedLength;
    private long offset;
    private int receivedBytes;
    private final RunningChecksum checksum;
    @Nullable
    private LogChunk chunk;
    @Nullable
    private ByteArrayOutputStream payload;
    @Nullable
    private String tagMacAddress;

    TagLogTransfer(TagSynchronousAccess access) {
        this.access = access;
        checksum = new RunningChecksum();
    }

    /**
     * Also records the device address in lower case for the resulting chunk. Returns false if the
     * service or either characteristic is missing. Notifications are enabled before the control
     * lookup, so they stay on even when that lookup fails.
     */
    synchronized boolean discoverCharacteristics(CmtBluetoothGatt gatt) {
        tagMacAddress = gatt.getDevice().getAddress().toLowerCase(Locale.US);
        BluetoothGattService tagService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
        if (tagService == null) {
            CLog.e(TAG, "Can't find tag service");
            return false;
        }
        BluetoothGattCharacteristic c = tagService.getCharacteristic(UUID.fromString("8AC32D3F-5CB9-4D44-BEC2-EE689169F626")); // notify
        notifyCharacteristic = c;
        if (c == null) {
            CLog.e(TAG, "Can't find tag stream characteristic");
            return false;
        }
        gatt.setCharacteristicNotification(c, true);

        c = tagService.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C")); // control
        controlCharacteristic = c;
        if (c == null) {
            CLog.e(TAG, "Can't find tag stream control characteristic");
            return false;
        }

        transferring = false;
        return true;
    }

    synchronized short getExpectedSequence() {
        return this.expectedSequence;
    }

    @Nullable
    synchronized LogChunk getChunk() {
        return chunk;
    }

    synchronized boolean isCrcOk() {
        return crcOk;
    }

    static String streamName(byte stream) {
        switch (stream) {
            case 1:
                return "TRIP_LOG";
            case 2:
                return "TAG_STATUS";
            case 8:
                return "PICTURE_GRAB";
        }
        return "UNKNOWN(" + (int) stream + ")";
    }

    synchronized boolean startTransfer(byte stream, long offset, int length, boolean startOfLog) {
        CLog.i(TAG, "Starting transfer on handle " + streamName(stream) + " offset " + offset + " length " + length + " keep " + startOfLog);

        transferring = false;
        crcOk = false;
        payload = new ByteArrayOutputStream();

        // create stream control header
        this.stream = stream;
        // A requested length of 0 asks for 4096 bytes; the cast keeps only 16 bits, so values over
        // 32767 turn negative.
        short length2 = (short)(length != 0 ? length : 4096); // 0 -> 4096
        token = (short)MathUtil.getRandom().nextInt();

        // The buffer holds 14 fixed bytes, then 4 zero bytes for an unauthorized tag and 1 flag
        // byte when startOfLog is set. array() sends the whole allocation, so unwritten positions
        // go out as zeros.
        ByteBuffer bb = ByteBuffer.allocate(startOfLog ? 19 : 18);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 0x01); // version

        bb.put(this.stream); // type: 1 = tripLog, 2 = tagStatus
        bb.putLong(offset); // offset
        bb.putShort(length2); // length
        bb.putShort(token);
        if (!access.isTagAuthorized()) {
            bb.putInt(0);
        }
        if (startOfLog) {
            bb.put((byte) 0x1);
        }

        if (controlCharacteristic == null) {
            throw new IllegalStateException("TagStreamControl characteristic not initialized");
        }
        access.write(controlCharacteristic, bb.array(), TagSynchronousAccess.WriteMode.Authenticated);

        // Primed after the write; because onNotification takes the same lock, no reply is
        // processed before expectedSequence is -1.
        transferring = true;
        expectedSequence = -1;
        checksum.reset();
        chunk = null;
        return true;
    }

    synchronized BluetoothGattCharacteristic getNotifyCharacteristic() {
        if (notifyCharacteristic == null) {
            throw new IllegalStateException("TagNotify characteristic not initialized");
        }
        return notifyCharacteristic;
    }

    /**
     * Returns true only when the checksum packet closes a transfer; every other packet, accepted
     * or rejected, returns false. Rejected packets leave expectedSequence unchanged, so the same
     * number is still awaited.
     */
    synchronized boolean onNotification(BluetoothGattCharacteristic c, byte[] data) {
        if (!c.equals(notifyCharacteristic) || !transferring || payload == null || tagMacAddress ==  null) {
            return false;
        }
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        CLog.d(TAG, StringUtils.bytesToString(data));

        if (data.length < 2) {
            CLog.w(TAG, "Datagram packet too short: " + data.length);
            return false;
        }

        short seq = bb.getShort();
        CLog.d(TAG, "Got packet length " + data.length + " seq " + seq);
        if (expectedSequence == -1) {
            // we are waiting for the header ...
            if (seq != -1) {
                CLog.w(TAG, "Expecting header, got some other packet.");
                return false;
            }
            // After the 2-byte sequence the header holds the stream, an 8-byte offset, a 2-byte
            // length, a 2-byte token and a 4-byte remaining total, 19 bytes in all. A 20th byte is
            // the start-of-log flag and marks version 2.
            if (data.length < 19) {
                CLog.w(TAG, "Expecting header, wrong length packet: " + data.length);
                return false;
            }
            byte rxStream = bb.get();
            offset = bb.getLong();
            expectedLength = bb.getShort();
            short rxToken = bb.getShort();
            remainingTotal = bb.getInt();
            startOfLog = false;
            version = 1;
            if (data.length == 20) {
                byte soflag = bb.get();
                startOfLog = (soflag != 0);
                version = 2;
            }

            if (rxStream != stream) {
                CLog.w(TAG, "Expecting header for stream " + stream + " got " + rxStream);
                return false;
            }
            if (rxToken != token) {
                CLog.w(TAG, "Expecting header for token " + token + " got " + rxToken);
                return false;
            }
            // The whole header packet, sequence bytes included, is passed to the checksum.
            checksum.update(data);
            receivedBytes = 0;
        } else {
            // we are waiting for data
            if (seq != expectedSequence) {
                CLog.w(TAG, "Unexpected sequence: expected " + expectedSequence + " got " + seq);
                return false;
            }
            // Once the announced length is reached, the next in-order packet is the checksum
            // packet; with a length of 0 that is the first packet after the header.
            if (receivedBytes >= expectedLength) { // CRC packet
                if (data.length >= 6) {
                    byte[] computedCksum = checksum.getChecksum();
                    boolean crcok = true;
                    // Bytes 2..5 must match the first 4 computed checksum bytes. A mismatch is
                    // logged, but the chunk is still built with crcOk false.
                    for (int i=0; i < 4; i++) {
                        if (computedCksum[i] != data[i+2]) {
                            crcok = false;
                        }
                    }
                    crcOk = crcok;
                    if (!crcOk) {
                        CLog.w(TAG, "Incorrect CRC " + StringUtils.bytesToString(data) + " computed cksum " + StringUtils.bytesToString(computedCksum));
                    }
                    chunk = new LogChunk();
                    chunk.setData(payload.toByteArray());
                    chunk.xferOffset = offset;
                    chunk.xferRemainTotal = remainingTotal;
                    chunk.streamType = stream;
                    chunk.xferNonce = token;
                    chunk.startOfLog = startOfLog;
                    chunk.version = version;
                    chunk.tagMacAddress = tagMacAddress;
                    chunk.crc = bb.getInt();
                    chunk.crcOk = crcOk;
                    // A 20-byte checksum packet also carries a 4-byte connection nonce at bytes
                    // 6..9 and a 10-byte AES-CMAC at bytes 10..19.
                    if (data.length == 20) {
                        chunk.connectionNonce = bb.getInt();
                        byte[] tagAesCmac = new byte[10];
                        bb.get(tagAesCmac, 0, 10);
                        chunk.setAesCmac(tagAesCmac);
                    }
                } else {
                    // A too-short checksum packet is rejected, and the transfer stays open
                    // awaiting the same sequence.
                    CLog.w(TAG, "Expecting CRC packet got wrong size " + data.length);
                    return false;
                }

                transferring = false;
                if (expectedLength == 1024 || expectedLength == 2048) {
                    CLog.d(TAG, "end of xfer " + expectedLength);
                } else {
                    CLog.i(TAG, "end of xfer " + expectedLength);
                }
                return true;
            } else {
                int len = data.length;
                // Example: expectedLength 100, 90 bytes received and a 20-byte packet give 108 >
                // 100, so len becomes 12 and only 10 payload bytes are kept.
                if (len + receivedBytes - 2 > expectedLength) {
                    // this is the last data chunk... we need to truncate it
                    len = expectedLength-receivedBytes+2;
                }

                payload.write(data, 2, len - 2);
                receivedBytes += len - 2;
                checksum.update(data, len);
            }
        }
        // Advances after an accepted header (-1 to 0) or data packet.
        ++expectedSequence;
        return false;
    }

    /**
     * Header values copied into the next chunk.
     */
    private boolean startOfLog;
    private int remainingTotal;
    private int version;
}
