package com.talvario.sdk.util;

import androidx.annotation.NonNull;

/**
 * The sequence numbers the server hands out with trip lists and trip labels, kept in the SDK
 * preferences under their tag (AppServerAsyncTask.setSequenceNumber stores them): a request sends
 * the last one back so the server returns only what changed since. 0 when none is stored.
 */
public final class AppServerUtil {
    private AppServerUtil() {
    }

    public static long getSequenceNumber(@NonNull String tag) {
        return Sp.get().getLong(tag, 0L);
    }

    /** Forgets the stored number, so the next request asks for everything again. */
    public static void removeSequenceNumber(@NonNull String tag) {
        Sp.get().edit().remove(tag).apply();
    }
}
