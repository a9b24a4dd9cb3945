/*
 * One chunk of a log transferred from a tag, carrying transfer offsets, nonces, a CRC with its
 * check result, and a stream type. The payload and the AES-CMAC are stored as Base64 strings.
 * Their accessors convert between bytes and that text, and equals and hashCode compare the text.
 */
package com.talvario.sdk.internal.types;

import android.util.Base64;

public class LogChunk {
    public String tagMacAddress;
    public long xferOffset;
    public int xferRemainTotal;
    public int xferNonce;
    public int connectionNonce;
    public boolean startOfLog;
    public int version;
    private String data;
    private String aesCmac;
    public int crc;
    public boolean crcOk;
    public byte streamType;
    /**
     * Tri-state flag: null means it was never set.
     */
    public Boolean mule = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LogChunk)) return false;

        LogChunk logChunk = (LogChunk) o;

        if (streamType != logChunk.streamType) return false;
        if (xferOffset != logChunk.xferOffset) return false;
        if (xferRemainTotal != logChunk.xferRemainTotal) return false;
        if (xferNonce != logChunk.xferNonce) return false;
        if (connectionNonce != logChunk.connectionNonce) return false;
        if (startOfLog != logChunk.startOfLog) return false;
        if (version != logChunk.version) return false;
        if (crc != logChunk.crc) return false;
        if (crcOk != logChunk.crcOk) return false;
        // Null-safe comparison: two null addresses are equal, but a null and a non-null pair is
        // not.
        if (tagMacAddress != null ? !tagMacAddress.equals(logChunk.tagMacAddress) : logChunk.tagMacAddress != null)
            return false;
        if (data != null ? !data.equals(logChunk.data) : logChunk.data != null) return false;
        // equals and hashCode cover the same fields; mule is the only field left out of both.
        return aesCmac != null ? aesCmac.equals(logChunk.aesCmac) : logChunk.aesCmac == null;
    }

    @Override
    public int hashCode() {
        int result = (int) streamType;
        // Folds the 64-bit offset into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (xferOffset ^ (xferOffset >>> 32));
        result = 31 * result + xferRemainTotal;
        result = 31 * result + xferNonce;
        result = 31 * result + connectionNonce;
        result = 31 * result + (startOfLog ? 1 : 0);
        result = 31 * result + version;
        result = 31 * result + (tagMacAddress != null ? tagMacAddress.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (aesCmac != null ? aesCmac.hashCode() : 0);
        result = 31 * result + crc;
        result = 31 * result + (crcOk ? 1 : 0);
        return result;
    }

    public byte[] getAesCmac() {
        // Decodes on every call, so each call returns a fresh array that callers may modify.
        return Base64.decode(aesCmac, Base64.DEFAULT);
    }

    public byte[] getData() {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public long getOffset() {
        return xferOffset;
    }

    public void setAesCmac(byte[] aesCmac) {
        // Stored in encoded form with Base64.DEFAULT, which adds line breaks, and equality
        // compares this encoded text.
        this.aesCmac = Base64.encodeToString(aesCmac, Base64.DEFAULT);
    }

    public void setData(byte[] data) {
        this.data = Base64.encodeToString(data, Base64.DEFAULT);
    }

    @Override
    public String toString() {
        // Prints the Base64 payload text, not the decoded bytes.
        return "Offset=" + xferOffset + ",remain=" + xferRemainTotal + "," + data;
    }
}
