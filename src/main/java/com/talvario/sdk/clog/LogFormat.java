package com.talvario.sdk.clog;

/**
 * Layout of the device log file lines: plain text or one JSON object per line.
 */
public enum LogFormat {
    RAW,
    JSON
}
