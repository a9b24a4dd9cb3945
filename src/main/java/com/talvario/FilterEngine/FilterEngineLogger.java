package com.talvario.FilterEngine;

/**
 * Receives the native filter engine's log lines with their level (1 warning, 2 error, 3 verbose,
 * anything else info).
 */
public interface FilterEngineLogger {
    void logFilterEngine(int level, String message);
}
