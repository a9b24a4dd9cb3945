/*
 * Defines three feed mode constants and exposes them as a cached Kotlin EnumEntries list in
 * declaration order.
 */
package app.display;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedMode {
    STANDARD,
    REALTIME,
    ENRICHED;

    private static final EnumEntries<FeedMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedMode> getEntries() {
        return $ENTRIES;
    }
}
