package com.talvario.FilterEngine;

/**
 * Asked by the native filter engine whether duplicate-event handling is wanted right now
 * (FilterEngineAdapter answers with the host callback's enabled flag at each call).
 */
public interface DuplicateListener {
    boolean isEnabled();
}
