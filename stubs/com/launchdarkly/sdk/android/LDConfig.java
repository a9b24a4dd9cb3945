// Stand-in for the LaunchDarkly Android client SDK (not served by the package registry): only the members this app calls.
package com.launchdarkly.sdk.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LDConfig {
    private final String mobileKey;
    private final boolean evaluationReasons;
    private final Map<String, String> secondaryMobileKeys;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.secondaryMobileKeys = Collections.unmodifiableMap(new HashMap<>(builder.secondaryMobileKeys));
        this.evaluationReasons = builder.evaluationReasons;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    /** Environment name to mobile key, for the clients reached with LDClient.getForMobileKey. */
    public Map<String, String> getSecondaryMobileKeys() {
        return secondaryMobileKeys;
    }

    public boolean isEvaluationReasons() {
        return evaluationReasons;
    }

    public static final class Builder {
        private String mobileKey;
        private boolean evaluationReasons;
        private Map<String, String> secondaryMobileKeys = new HashMap<>();

        /**
         * This stub takes any map, where the SDK's builder throws IllegalArgumentException for a
         * repeated key or for the primary key among the secondaries.
         */
        public Builder secondaryMobileKeys(Map<String, String> secondaryMobileKeys) {
            this.secondaryMobileKeys = secondaryMobileKeys == null ? new HashMap<>() : secondaryMobileKeys;
            return this;
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder evaluationReasons(boolean evaluationReasons) {
            this.evaluationReasons = evaluationReasons;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
