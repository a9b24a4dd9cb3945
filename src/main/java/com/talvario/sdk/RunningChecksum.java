package com.talvario.sdk;

import java.util.zip.CRC32;

/**
 * The CRC-32 that TagLogTransfer keeps over the packets of one log transfer and compares with the
 * four checksum bytes of the tag's closing CRC packet (least significant byte first).
 */
class RunningChecksum {
    private final CRC32 crc = new CRC32();

    void reset() {
        crc.reset();
    }

    void update(byte[] data) {
        crc.update(data, 0, data.length);
    }

    /** Adds the first len bytes of data. */
    void update(byte[] data, int len) {
        crc.update(data, 0, len);
    }

    byte[] getChecksum() {
        long value = crc.getValue();
        return new byte[] {
                (byte) value,
                (byte) (value >>> 8),
                (byte) (value >>> 16),
                (byte) (value >>> 24)
        };
    }
}
