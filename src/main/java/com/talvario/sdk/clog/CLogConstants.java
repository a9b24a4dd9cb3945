package com.talvario.sdk.clog;

import com.talvario.sdk.types.CompressionType;

/**
 * Settings of the SDK's file log (FileLogWriter).
 */
final class CLogConstants {
    /** Archived log files are bzip2-compressed, so they are named ".bz2". */
    static final CompressionType CLOG_BUFFER_SIZE = CompressionType.BZIP2;

    private CLogConstants() {
    }
}
