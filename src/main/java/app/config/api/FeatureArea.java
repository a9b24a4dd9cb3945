/*
 * Four app areas, each with a display name such as "Banking" fixed in its constructor and read
 * through getFeatureName; the entry list is built once for getEntries.
 */
package app.config.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureArea {
    APP("App"),
    BANKING("Banking"),
    INSURANCE("Insurance"),
    REWARDS("Rewards");

    private static final EnumEntries<FeatureArea> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String featureName;

    FeatureArea(String featureName) {
        this.featureName = featureName;
    }

    public static EnumEntries<FeatureArea> getEntries() {
        return $ENTRIES;
    }

    public final String getFeatureName() {
        return this.featureName;
    }
}
