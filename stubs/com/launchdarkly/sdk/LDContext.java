// Stand-in for the LaunchDarkly Android client SDK (not served by the package registry): only the members this app calls.
package com.launchdarkly.sdk;

import java.util.HashMap;
import java.util.Map;

public final class LDContext {
    private final String key;
    private final Map<String, String> attributes;

    private LDContext(String key, Map<String, String> attributes) {
        this.key = key;
        this.attributes = attributes;
    }

    public static ContextBuilder builder(String key) {
        return new ContextBuilder(key);
    }

    public String getKey() {
        return key;
    }

    /**
     * The stub returns a plain String, and null for an attribute that was never set, where the SDK
     * returns an LDValue and a null LDValue.
     */
    public String getValue(String attributeName) {
        return attributes.get(attributeName);
    }

    public static final class ContextBuilder {
        private final String key;
        private final Map<String, String> attributes = new HashMap<>();

        ContextBuilder(String key) {
            this.key = key;
        }

        public ContextBuilder set(String attributeName, String value) {
            attributes.put(attributeName, value);
            return this;
        }

        public LDContext build() {
            return new LDContext(key, new HashMap<>(attributes));
        }
    }
}
