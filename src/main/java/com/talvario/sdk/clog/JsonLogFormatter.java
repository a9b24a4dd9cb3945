/*
 * Renders a log entry as one JSON line, built by Gson from a JsonCLogLine with lower-case
 * underscored field names and limited to about 6826 characters. formatEntry finds the caller's
 * package and appends any stack trace to the message. It then rebuilds the line up to four times,
 * shrinking the extras, the message and the event in that order until it fits, with a hard cut as
 * the last resort. formatTaggedEntry wraps the open and close markers as INFO entries and sends
 * them through the same path.
 */
package com.talvario.sdk.clog;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.Clock;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;

class JsonLogFormatter implements LogLineFormatter {

    private final Gson gson;

    JsonLogFormatter() {
        gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    @Override
    @NonNull
    public String formatEntry(@NonNull LogEntry entry, @NonNull DeviceInfo devInfo,
                              long fileIndex) {
        final String caller = findCallerPackage(entry.stackElements);

        String msg = entry.msg;
        if (entry.throwable != null) {
            final StringWriter sw = new StringWriter();
            entry.throwable.printStackTrace(new PrintWriter(sw));
            msg = msg + " stack=" + sw.toString();
        }

        String eventString = entry.extras;

        // First we build the JsonEntryEvent from EventSource object
        JsonEntryEvent eventEntry = null;
        if (entry.eventSource != null) {
            eventEntry = entry.eventSource.toJsonEntryEvent();
        }

        // Round robin over 4 tries to chip away a bit of each field for max length
        String jsonEntry = null;
        // Stays null, and so is left out of the JSON since Gson skips null fields by default,
        // until a pass finds the line too long.
        Boolean isTruncated = null;
        for (int n = 0; n < 4; n++) {
            final JsonCLogLine logline = new JsonCLogLine(
                    entry, caller, msg, eventEntry, eventString,
                    devInfo, fileIndex, isTruncated);
            jsonEntry = this.gson.toJson(logline);
            // A 7126-character line gives excess 300; once the extras are gone, a 1000-character
            // message is cut to its first 700 characters and the next pass rebuilds the line.
            final int excess = jsonEntry.length() - 6826;
            if (excess < 0) {
                break;
            }

            isTruncated = true;

            // 1st step: strip all the extra details
            if (eventString != null) {
                eventString = null;
                continue;
            }

            // 2nd step: cut off at the end of the log entry msg string
            final int msglen = msg != null ? msg.length() : 0;
            if (msglen > 0) {
                // When the message is no longer than the excess it is dropped entirely.
                if (excess < msglen) {
                    msg = msg.substring(0, msglen - excess);
                } else {
                    msg = null;
                }
                continue;
            }

            // 3rd step: throw out event details
            if (eventEntry != null && !eventEntry.isTruncated()) {
                eventEntry.truncate();
            }
        }

        // Hard cut if the line is still too long
        if (jsonEntry.length() > 6826) {
            // 6803 kept characters plus the 23-character marker, newline included, give exactly
            // 6826.
            jsonEntry = jsonEntry.substring(0, 6803)
                    + "... LOG LINE TRUNCATED\n";
        } else {
            jsonEntry = jsonEntry + "\n";
        }
        return jsonEntry;
    }

    @Override
    @NonNull
    public String formatTaggedEntry(@NonNull String tag, @NonNull LogEntry entry, boolean isOpen,
                                    @NonNull DeviceInfo devInfo,
                                    long fileIndex) {
        // The marker takes its user id and stack from the given entry, but its time and thread are
        // the current ones.
        LogEntry tEntry =
                new LogEntry(Clock.now(), entry.userId, Thread.currentThread().getId(),
                        CLogLevel.INFO,
                        tag, isOpen ? "open" : "close",
                        null, null, entry.stackElements, null);
        return formatEntry(tEntry, devInfo, fileIndex);
    }

    /* For json line, log caller's package name*/
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    String findCallerPackage(@NonNull StackTraceElement[] stackTraceElements) {
        // Frames [Thread, VMStack, CLog, CLog, com.app.Foo] leave callerEntry at 3, the end of the
        // first run of CLog frames, so the caller class is com.app.Foo and the result is com.app.
        int callerEntry = -1;
        for (int i = 0; i < stackTraceElements.length; i++) {
            String className = stackTraceElements[i].getClassName();
            if (className.endsWith("CLog")) {
                callerEntry = i;
            } else if (callerEntry > 0) {
                break;
            }
        }
        String callerPackage = "UNKNOWN";
        // UNKNOWN remains when no frame ends in CLog or the last frame does; a caller class
        // without a dot gives an empty string.
        if (callerEntry + 1 < stackTraceElements.length && callerEntry != -1) {
            String className = stackTraceElements[callerEntry + 1].getClassName();
            int lastIndex = className.lastIndexOf(".");
            callerPackage = lastIndex > 0
                    ? className.substring(0, lastIndex)
                    : "";
        }
        return callerPackage;
    }

}
