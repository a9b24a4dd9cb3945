package com.talvario.sdk.clog;

/**
 * Severity of a CLog line, from most to least verbose.
 */
public enum CLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
