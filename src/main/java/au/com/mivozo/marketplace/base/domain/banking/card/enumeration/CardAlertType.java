/*
 * Two alert constants, GENERAL first, exposed as a cached read-only EnumEntries list.
 */
package au.com.mivozo.marketplace.base.domain.banking.card.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum CardAlertType {

    GENERAL,

    MOVED_RECENTLY;

    public static EnumEntries<CardAlertType> getEntries() {
        return entries;
    }

    /**
     * Built once from values() so getEntries avoids a fresh array per call.
     */
    private static final EnumEntries<CardAlertType> entries = EnumEntriesKt.enumEntries(values());
}
