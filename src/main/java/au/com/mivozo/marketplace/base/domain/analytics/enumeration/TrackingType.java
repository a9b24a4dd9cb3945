/*
 * Two constants, PAGEVIEW then EVENT; getEntries returns one cached list in that order rather than
 * a new array.
 */
package au.com.mivozo.marketplace.base.domain.analytics.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum TrackingType {

    PAGEVIEW,

    EVENT;

    public static EnumEntries<TrackingType> getEntries() {
        return entries;
    }

    private static final EnumEntries<TrackingType> entries = EnumEntriesKt.enumEntries(values());
}
