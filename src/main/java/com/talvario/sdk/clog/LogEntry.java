/*
 * Record of one log call: timestamp, optional user id, calling thread, level, tag and message,
 * optional event source and extras, the stack frames and an optional throwable. Every field is
 * final and set only by the constructor.
 */
package com.talvario.sdk.clog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.internal.types.EventSource;

/**
 * One device log entry, captured on the logging thread and written by DeviceLogHandler.
 */
public class LogEntry {
    /** Time of logging, milliseconds since the epoch. */
    public final long ts;
    /**
     * Boxed so that a missing user id can be null, unlike the primitive timestamp and thread id.
     */
    @Nullable
    public final Long userId;
    public final long threadId;
    @NonNull
    public final CLogLevel level;
    @NonNull
    public final String tag;
    @NonNull
    public final String msg;
    @Nullable
    public final EventSource eventSource;
    /** Extra text logged with the entry, if any. */
    @Nullable
    public final String extras;
    /**
     * The array is stored as passed, not copied.
     */
    @NonNull
    public final StackTraceElement[] stackElements;
    @Nullable
    public final Throwable throwable;

    public LogEntry(long ts,
                    @Nullable Long userId,
                    long threadId,
                    @NonNull CLogLevel level,
                    @NonNull String tag,
                    @NonNull String msg,
                    @Nullable EventSource eventSource,
                    @Nullable String extras,
                    @NonNull StackTraceElement[] stackElements,
                    @Nullable Throwable throwable) {
        this.ts = ts;
        this.userId = userId;
        this.threadId = threadId;
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.eventSource = eventSource;
        this.extras = extras;
        this.stackElements = stackElements;
        this.throwable = throwable;
    }
}
