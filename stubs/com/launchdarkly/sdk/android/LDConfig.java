// Stand-in for the LaunchDarkly Android client SDK (not served by the package registry): only the members this app calls.
package com.launchdarkly.sdk.android;

public final class LDConfig {
    private final String mobileKey;
    private final boolean evaluationReasons;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.evaluationReasons = builder.evaluationReasons;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public boolean isEvaluationReasons() {
        return evaluationReasons;
    }

    public static final class Builder {
        private String mobileKey;
        private boolean evaluationReasons;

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
