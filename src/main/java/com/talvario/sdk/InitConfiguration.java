package com.talvario.sdk;

import androidx.annotation.NonNull;

/**
 * The configuration step of Sdk.init: keeps the server configuration fresh by scheduling the
 * recurring fetch, plus a one-time fetch at once when the cached one is missing or stale.
 */
final class InitConfiguration {
    private static final String TAG = "InitConfiguration";

    private InitConfiguration() {
    }

    static void init(@NonNull CoreEnv env) {
        ConfigFetcher fetcher = ConfigFetcher.getInstance(env.getContext());
        fetcher.schedule(true, false);
        if (fetcher.shouldFetch()) {
            CLog.i(TAG, "configuration missing or stale: fetching now");
            fetcher.schedule(false, false);
        }
    }
}
