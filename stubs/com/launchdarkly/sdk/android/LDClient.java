// Stand-in for the LaunchDarkly Android client SDK (not served by the package registry): only the members this app calls.
package com.launchdarkly.sdk.android;

import android.app.Application;
import com.launchdarkly.sdk.LDContext;
import java.util.HashMap;
import java.util.Map;

public final class LDClient {
    private static final Map<String, LDClient> instances = new HashMap<>();
    private static LDClient primary;

    private final LDConfig config;
    private final LDContext context;

    private LDClient(LDConfig config, LDContext context) {
        this.config = config;
        this.context = context;
    }

    /** Without the SDK no flags are fetched: the client answers every flag with its fallback. */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context,
                                             int startWaitSeconds) {
        primary = new LDClient(config, context);
        instances.put(config.getMobileKey(), primary);
        for (String environmentName : config.getSecondaryMobileKeys().keySet()) {
            instances.put(environmentName, primary);
        }
        return primary;
    }

    public static synchronized LDClient get() {
        if (primary == null) {
            throw new IllegalStateException("LDClient.get() was called before init()");
        }
        return primary;
    }

    public static synchronized LDClient getForMobileKey(String keyName) {
        LDClient client = instances.get(keyName);
        if (client == null) {
            throw new IllegalArgumentException("No LDClient for the given mobile key");
        }
        return client;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        return defaultValue;
    }
}
