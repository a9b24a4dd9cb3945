/*
 * Renders a log entry as one space-separated text line, and the open and close markers as INFO
 * lines carrying app version, process id, Android level and library version.
 */
package com.talvario.sdk.clog;

import android.os.Build;

import androidx.annotation.NonNull;

import com.talvario.sdk.Clock;

import java.io.PrintWriter;
import java.io.StringWriter;

class RawLogFormatter implements LogLineFormatter {
    @Override
    @NonNull
    public String formatEntry(@NonNull LogEntry entry, @NonNull DeviceInfo devInfo, long fileIndex) {

        String stack = "";
        if (entry.throwable != null) {
            StringWriter sw = new StringWriter();
            entry.throwable.printStackTrace(new PrintWriter(sw));
            stack = "stack=" + sw.toString();
        }

        String event = "";
        if (entry.eventSource != null) {
            JsonEntryEvent eventEntry = entry.eventSource.toJsonEntryEvent();
            event = "event: " + eventEntry.toString();
        }

        // Order is time, level, file index, tag and thread id, then message, event and stack, each
        // of the last three preceded by a space only when it is non-empty.
        final String logLine = entry.ts + " "
                + entry.level + " "
                + fileIndex + " "
                + entry.tag + " "
                + entry.threadId
                + (entry.msg.length() > 0 ? " " : "")
                + entry.msg
                + (event.length() > 0 ? " " : "")
                + event
                + (stack.length() > 0 ? " " : "")
                + stack
                + "\n";

        if (logLine.length() < 6826)
            return logLine;
        return truncate(logLine);
    }

    @NonNull
    String truncate(String logLine) {
        // Keeps 6803 characters and appends the 23-character marker, so a cut line is exactly 6826
        // characters long.
        return logLine.substring(0, 6803)
                + "... LOG LINE TRUNCATED\n";
    }

    @Override
    @NonNull
    public String formatTaggedEntry(@NonNull String tag, @NonNull LogEntry entry, boolean isOpen,
                                    @NonNull DeviceInfo devInfo, long fileIndex) {
        final String details =
                "app_version=\"" + devInfo.appVersion + "\""
                        + " pid=" + devInfo.processId
                        + " android=" + Build.VERSION.SDK_INT
                        + " library_version=\"" + devInfo.libraryVersion + "\"";

        // The given entry is not used; time and thread id are read at the moment of the call.
        return Clock.now()
                + " INFO"
                + " " + fileIndex
                + " " + tag
                + " " + Thread.currentThread().getId()
                + " " + details
                + " " + (isOpen ? "open" : "close")
                + "\n";
    }

}
