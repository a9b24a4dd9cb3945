/*
 * Five notice constants; getEntries returns them in declaration order from one cached list.
 */
package au.com.mivozo.marketplace.base.domain.banking.card.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum CardNoticeType {

    GENERAL,

    GENERAL_WITH_DIVIDER,

    HEADER,

    LEARN_MORE,

    NOTES;

    public static EnumEntries<CardNoticeType> getEntries() {
        return entries;
    }

    /**
     * Reordering the constants above changes both ordinal values and the order of this list.
     */
    private static final EnumEntries<CardNoticeType> entries = EnumEntriesKt.enumEntries(values());
}
