/*
 * Holds one fetch outcome: whether to reschedule, and whether the config changed, where a null
 * change value means the fetch did not succeed.
 */
package com.talvario.sdk;

class ConfigFetchResult {
    final Boolean changed;
    final boolean needsReschedule;

    ConfigFetchResult(boolean needsReschedule, Boolean changed) {
        this.changed = changed;
        this.needsReschedule = needsReschedule;
    }

    @Override
    public String toString() {
        return "ConfigFetchResult{" +
                "needsReschedule=" + needsReschedule +
                ", isChanged=" + changed +
                '}';
    }
}
