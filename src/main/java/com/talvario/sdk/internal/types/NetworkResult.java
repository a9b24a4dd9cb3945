/*
 * Immutable record of a network operation's outcome: a status plus the file count and byte total
 * it covered.
 */
package com.talvario.sdk.internal.types;

public class NetworkResult {
    public final NetworkResultStatus status;
    public final long bytes;
    public final int fileCount;
    /**
     * The parameter order is status, fileCount, bytes, which differs from the field order below,
     * so check call sites when swapping arguments.
     */
    public NetworkResult(NetworkResultStatus status, int fileCount, long bytes)
    {
        this.status = status;
        this.bytes = bytes;
        this.fileCount = fileCount;
    }
    /**
     * Status-only form, with both counts left at zero.
     */
    public NetworkResult(NetworkResultStatus status)
    {
        this.status = status;
        bytes = 0;
        fileCount = 0;
    }
    @Override
    public String toString() {
        return "NetworkResult [status=" + status + ", bytes=" + bytes + ", fileCount=" + fileCount + "]";
    }
}
