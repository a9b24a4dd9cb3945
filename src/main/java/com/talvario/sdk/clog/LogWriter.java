package com.talvario.sdk.clog;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * write2 declares no checked exception, so write failures never reach callers, while flush and
 * rotate pass IOException on.
 */
interface LogWriter {
    /**
     * Write a log line to the active file, opening it if needed.
     */
    void write2(@NonNull LogEntry entry);

    /**
     * Compress the active file into the upload directory and clean
     * up the write directory.
     */
    void finalizeRotation();

    /**
     * Is the current active log file too large?
     */
    boolean needsRotation();

    /**
     * Flush log file. Creates the file if needed.
     */
    void flush() throws IOException;

    /**
     * Write a closing line, close the log file and finalize the rotation.
     */
    void rotate() throws IOException;

    LogFormat getFormat();
}
