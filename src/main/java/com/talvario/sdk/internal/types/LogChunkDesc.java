/*
 * Describes a byte range by start offset and length, with a mutable currentOffset that tracks
 * progress within it. Identity rests only on start and length, so a descriptor can still be found
 * in hash-based collections while its progress changes.
 */
package com.talvario.sdk.internal.types;

public class LogChunkDesc {
    public LogChunkDesc(long startOffset, int length, long currentOffset) {
        this.startOffset = startOffset;
        this.length = length;
        this.currentOffset = currentOffset;
    }

    public LogChunkDesc(long startOffset, int length) {
        this.startOffset = startOffset;
        this.length = length;
        // The two-argument form starts progress at the beginning of the range.
        this.currentOffset = startOffset;
    }

    public final long startOffset;
    public final int length;

    // not part of the hashCode/ equals, so it can be updated while the object is in use
    public long currentOffset;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so a subclass instance never equals a LogChunkDesc.
        if (getClass() != o.getClass()) return false;

        LogChunkDesc other = (LogChunkDesc) o;
        if (length != other.length) return false;
        if (startOffset != other.startOffset) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + (int) (startOffset ^ (startOffset >>> 32));
        result = prime * result + length;
        return result;
    }

    @Override
    public LogChunkDesc clone() {
        // The copy takes the current progress too, but its currentOffset then moves independently
        // of this one.
        return new LogChunkDesc(this.startOffset, this.length, this.currentOffset);
    }

    @Override
    public String toString() {
        return "LogChunkDesc [offset=" + startOffset + "/" + currentOffset + ", length=" + length
                + "]";
    }
}
